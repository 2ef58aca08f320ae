/*
 * Wraps a release reply: an error string and a nested payload of tickets, vehicles and user that
 * inherits RootResponse's common fields, with both properties settable only inside the class.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle

class SelbeNoResponse {

    @field:JsonKey.JsonField("erro")
    var erro: String? = null
        private set

    /**
     * The type here names the nested data class, which shadows the outer one inside this body.
     */
    @field:JsonKey.JsonField("releaseResponse")
    var response: SelbeNoResponse = SelbeNoResponse()
        private set

    /**
     * Built without arguments, both lists start empty and user is null.
     */
    data class SelbeNoResponse(
        @field:JsonKey.JsonField("tickets")
        val tickets: ArrayList<Ticket>? = ArrayList(),
        @field:JsonKey.JsonField("vehicles")
        val vehicles: ArrayList<Vehicle>? = ArrayList(),
        @field:JsonKey.JsonField("user")
        val user: User? = null
    ) : RootResponse()
}
