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

class LoginResponse {

    @A7.b_2("erro")
    var erro: String? = null

    /**
     * As in the other responses, this names the nested data class, so the default is an empty
     * nested instance, never the outer class.
     */
    @A7.b_2("loginResponse")
    var response: LoginResponse = LoginResponse()

    /**
     * Defaults are mixed: all lists but tickets start empty, popup and advertising start as
     * instances, and the rest start null. Only the fields that default to null can be null before
     * something assigns them.
     */
    data class LoginResponse constructor(
        @A7.b_2("vehicles")
        var vehicles: ArrayList<Vehicle>? = arrayListOf(),
        @A7.b_2("user")
        var user: User? = null,
        @A7.b_2("rates")
        var rates: Rates? = null,
        @A7.b_2("problems")
        var problems: Problems? = null,
        @A7.b_2("popup")
        var popup: Popup? = Popup(),
        @A7.b_2("inboxMessages")
        var inboxMessages: ArrayList<InboxMessage>? = arrayListOf(),
        @A7.b_2("friends")
        var friends: ArrayList<Friend>? = arrayListOf(),
        @A7.b_2("creditCards")
        var creditCards: ArrayList<CreditCard>? = arrayListOf(),
        @A7.b_2("tickets")
        var tickets: ArrayList<Ticket>? = null,
        @A7.b_2("advertising")
        var advertising: Advertising? = Advertising(),
        @A7.b_2("bikeProject")
        var bikeProject: BikeProject? = null,
        @A7.b_2("configuration")
        var configuration: Configuration? = null
    ) : RootResponse()

}
