/*
 * Models a server reply as an outer envelope holding an error string and one nested payload, each
 * field tied to its JSON key by the JsonKey.JsonField annotation. The nested LoginResponse type
 * carries the account lists and objects, and by extending RootResponse it also carries the shared
 * message, error and timing fields.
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

class ProblemsResponse {

    /**
     * Stays null unless the reply carries an erro key.
     */
    @field:JsonKey.JsonField("erro")
    private var erro: String? = null

    /**
     * Starts null, so a reply without the loginResponse key leaves no payload object at all.
     */
    @field:JsonKey.JsonField("loginResponse")
    private var response: LoginResponse? = null

    /**
     * Every field defaults to null, so each absent key reads as null rather than as an empty list
     * or object.
     */
    data class LoginResponse(
        @field:JsonKey.JsonField("vehicles")
        private val vehicles: ArrayList<Vehicle>? = null,
        @field:JsonKey.JsonField("user")
        private val user: User? = null,
        @field:JsonKey.JsonField("rates")
        private val rates: Rates? = null,
        @field:JsonKey.JsonField("problems")
        private val problems: Problems? = null,
        @field:JsonKey.JsonField("popup")
        private val popup: Popup? = null,
        @field:JsonKey.JsonField("inboxMessages")
        private val inboxMessages: List<InboxMessage>? = null,
        @field:JsonKey.JsonField("friends")
        private val friends: List<Friend>? = null,
        @field:JsonKey.JsonField("creditCards")
        private val creditCards: ArrayList<CreditCard>? = null,
        @field:JsonKey.JsonField("tickets")
        private val tickets: ArrayList<Ticket>? = null,
        @field:JsonKey.JsonField("advertising")
        private val advertising: Advertising? = null
    ) : RootResponse()
}
