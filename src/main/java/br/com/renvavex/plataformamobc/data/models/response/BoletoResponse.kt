/*
 * Models the boleto reply that Gson parses: an error string plus, under the capitalised key
 * "BoletoResponse", a payload with one boleto and a list of inbox messages.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Boleto
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import com.google.gson.annotations.SerializedName

class BoletoResponse {
    data class BoletoResponse(
        @SerializedName("boleto")
        var boleto: Boleto? = null,

        @SerializedName("inboxMessages")
        var inboxMessages: ArrayList<InboxMessage>? = null,
    ) : RootResponse()

    @SerializedName("erro")
    var erro: String? = null
    @SerializedName("BoletoResponse")
    var response: BoletoResponse = BoletoResponse()
}
