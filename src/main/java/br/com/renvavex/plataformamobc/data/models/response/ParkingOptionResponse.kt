package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.PaymentOption
import json.JsonField

class ParkingOptionResponse {

    @JsonField("erro")
    var erro: String? = null
        private set

    @JsonField("ParkingOptionResponse")
    var response: ParkingOptionResponse = ParkingOptionResponse()
        private set

    data class ParkingOptionResponse(
        @JsonField("paymentOption")
        var paymentOption: ArrayList<PaymentOption> = arrayListOf()
    ):RootResponse()
}
