package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.OpenRate
import json.JsonField

class OpenRateResponse {

    @JsonField("erro")
    var erro: String? = null
        private set

    @JsonField("openRatesResponse")
    var response: OpenRateResponse = OpenRateResponse()
        private set

    data class OpenRateResponse(
        @JsonField("openRates")
        var openRates: ArrayList<OpenRate> = arrayListOf(),
    ): RootResponse()
}
