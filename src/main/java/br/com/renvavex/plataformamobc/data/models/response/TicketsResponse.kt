/*
 * Gson model for a reply carrying a top-level "erro" string and a payload under "ticketsResponse".
 * Within the outer class, TicketsResponse names the nested data class, so response holds the
 * payload, not another wrapper.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class TicketsResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("ticketsResponse")
    var response: TicketsResponse = TicketsResponse()
        private set

    /**
     * Every parameter has a default, so Kotlin also emits a no-argument constructor, and absent
     * JSON keys keep these defaults, such as an empty tickets list.
     */
    data class TicketsResponse(
        @SerializedName("SelbeNoImage") var selbeNoImage: String? = "",
        @SerializedName("SelbeNoWithRuleImage") var selbeNoWithRuleImage: String? = "",
        @SerializedName("distanceMeters") var distanceMeters: Double? = 0.0,
        @SerializedName("hasRule") var hasRule: Boolean? = false,
        @SerializedName("messageSelbeNo") var messageSelbeNo: String? = "",
        @SerializedName("messageWithRuleSelbeNo") var messageWithRuleSelbeNo: String? = "",
        @SerializedName("tickets") var tickets: ArrayList<Ticket> = arrayListOf(),
        @SerializedName("user") var user: User? = User()
    ): RootResponse()

}
