/*
 * Gson-mapped reply: a top-level erro string and, under HistorialPaymentResponse, an error block
 * plus the payment history.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentHistory
import com.google.gson.annotations.SerializedName

class PaymentHistoryResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("HistorialPaymentResponse")
    var response: PaymentHistoryResponse = PaymentHistoryResponse()
        private set

    data class PaymentHistoryResponse(
        @SerializedName("error")
        val error: ErrorMessage? = ErrorMessage(),
        @SerializedName("historial")
        val paymentHistory: PaymentHistory? = PaymentHistory()

    )
}
