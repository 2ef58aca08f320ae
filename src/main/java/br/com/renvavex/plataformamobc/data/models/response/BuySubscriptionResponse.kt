/*
 * Models the subscription purchase reply that Gson parses: an error string plus, under
 * "buySubscriptionResponse", a payload with a ticket list and the user.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName

class BuySubscriptionResponse {
    data class BuySubscriptionResponse(
        @SerializedName("tickets")
        var tickets: ArrayList<Ticket>? = null,

        @SerializedName("user")
        var user: User? = null

    ) : RootResponse()

    @SerializedName("erro")
    var erro: String? = null
    /**
     * The empty default payload keeps this non-null when the key is missing.
     */
    @SerializedName("buySubscriptionResponse")
    var response: BuySubscriptionResponse = BuySubscriptionResponse()

}
