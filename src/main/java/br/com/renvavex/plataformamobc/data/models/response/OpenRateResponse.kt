/*
 * Gson-mapped reply: a top-level erro string and, under openRatesResponse, an open-rate list on
 * top of RootResponse.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.OpenRate
import com.google.gson.annotations.SerializedName

class OpenRateResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("openRatesResponse")
    var response: OpenRateResponse = OpenRateResponse()
        private set

    data class OpenRateResponse(
        @SerializedName("openRates")
        var openRates: ArrayList<OpenRate> = arrayListOf(),
    ): RootResponse()
}
