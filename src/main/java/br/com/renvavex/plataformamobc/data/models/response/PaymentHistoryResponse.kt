package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentHistory
import json.JsonField

class PaymentHistoryResponse {

    @JsonField("erro")
    var erro: String? = null
        private set

    @JsonField("HistorialPaymentResponse")
    var response: PaymentHistoryResponse = PaymentHistoryResponse()
        private set

    /**
     * The payload is read from "HistorialPaymentResponse". The "historial" key fills
     * paymentHistory, and both fields default to new objects.
     */
    data class PaymentHistoryResponse(
        @JsonField("error")
        val error: ErrorMessage? = ErrorMessage(),
        @JsonField("historial")
        val paymentHistory: PaymentHistory? = PaymentHistory()

    )
}
