/*
 * Gson model for the login reply, made of an "erro" string plus the "loginResponse" object, which
 * bundles the user with vehicles, rates, cards, friends, inbox messages, tickets, advertising and
 * configuration. The outer response field starts as an all-default payload, so it is non-null even
 * when the key is missing.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Advertising
import br.com.renvavex.plataformamobc.data.models.BikeProject
import br.com.renvavex.plataformamobc.data.models.Configuration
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

class LoginResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("loginResponse")
    var response: LoginResponse = LoginResponse()

    /**
     * Defaults differ by field: vehicles, inbox messages, friends and credit cards start as empty
     * lists, and popup and advertising start as fresh objects. User, rates, problems, tickets,
     * bike project and configuration start as null. A JSON null still overrides any default.
     */
    data class LoginResponse constructor(
        @SerializedName("vehicles")
        var vehicles: ArrayList<Vehicle>? = arrayListOf(),
        @SerializedName("user")
        var user: User? = null,
        @SerializedName("rates")
        var rates: Rates? = null,
        @SerializedName("problems")
        var problems: Problems? = null,
        @SerializedName("popup")
        var popup: Popup? = Popup(),
        @SerializedName("inboxMessages")
        var inboxMessages: ArrayList<InboxMessage>? = arrayListOf(),
        @SerializedName("friends")
        var friends: ArrayList<Friend>? = arrayListOf(),
        @SerializedName("creditCards")
        var creditCards: ArrayList<CreditCard>? = arrayListOf(),
        @SerializedName("tickets")
        var tickets: ArrayList<Ticket>? = null,
        @SerializedName("advertising")
        var advertising: Advertising? = Advertising(),
        @SerializedName("bikeProject")
        var bikeProject: BikeProject? = null,
        @SerializedName("configuration")
        var configuration: Configuration? = null
    ) : RootResponse()

}
