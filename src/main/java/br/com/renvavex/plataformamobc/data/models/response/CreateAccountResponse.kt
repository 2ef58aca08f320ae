/*
 * Describes the JSON body returned when an account is created, for Gson to fill through the
 * SerializedName keys. The top level pairs an error text under "erro" with a payload under
 * "loginResponse" that bundles the account's lists and related objects.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Advertising
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.Friend
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Problems
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.gson.annotations.SerializedName

class CreateAccountResponse {

    @SerializedName("erro")
    private var erro: String? = null

    @SerializedName("loginResponse")
    private val response: LoginResponse? = LoginResponse()

    /**
     * Every parameter has a default, so Kotlin gives the class a no-arg constructor; lists start
     * empty and objects start as new instances until the JSON overwrites them.
     */
    data class LoginResponse(
        @SerializedName("vehicles")
        var vehicles: ArrayList<Vehicle>? = ArrayList(),

        @SerializedName("user")
        var user: User? = User(),

        @SerializedName("rates")
        var rates: Rates? = Rates(),

        @SerializedName("problems")
        var problems: Problems? = Problems(),

        @SerializedName("popup")
        var popup: Popup? = Popup(),

        @SerializedName("inboxMessages")
        var inboxMessages: List<InboxMessage>? = ArrayList(),

        @SerializedName("friends")
        var friends: List<Friend>? = ArrayList(),

        @SerializedName("creditCards")
        var creditCards: ArrayList<CreditCard>? = ArrayList(),

        @SerializedName("tickets")
        var tickets: ArrayList<Ticket>? = ArrayList(),

        @SerializedName("advertising")
        var advertising: Advertising? = Advertising()
    ) : RootResponse()
}
