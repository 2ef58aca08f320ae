/*
 * Gson-mapped reply: a top-level erro string and, under the ParkingOptionResponse key, payment
 * options extending RootResponse.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.PaymentOption
import com.google.gson.annotations.SerializedName

class ParkingOptionResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("ParkingOptionResponse")
    var response: ParkingOptionResponse = ParkingOptionResponse()
        private set

    data class ParkingOptionResponse(
        @SerializedName("paymentOption")
        var paymentOption: ArrayList<PaymentOption> = arrayListOf()
    ):RootResponse()
}
