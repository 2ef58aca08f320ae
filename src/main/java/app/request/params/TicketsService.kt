package app.request.params

import H9.b_2
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import ec.d_2
import ec.e_2
import ec.o_2

/**
 * All five calls target the same path, "getRequest.aspx"; only the contents of the params map tell
 * the requests apart.
 */
interface TicketsService {

    @e_2
    @o_2("getRequest.aspx")
    fun loadTickets(@d_2 params: Map<String, String>): b_2<TicketsResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun fetchTickets(@d_2 params: Map<String, String>): b_2<TicketsResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun queryTickets(@d_2 params: Map<String, String>): b_2<TicketsResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun getTickets(@d_2 params: Map<String, String>): b_2<TicketsResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun postTickets(@d_2 params: Map<String, String>): b_2<TicketsResponse>
}
