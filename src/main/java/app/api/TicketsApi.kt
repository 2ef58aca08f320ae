package app.api

import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import http.FormFields
import http.FormRequest
import http.RequestPath
import io.reactivex.Observable

/**
 * Uses the same getRequest.aspx path as the other request interfaces; only the response type
 * differs.
 */
interface TicketsApi {
    @FormRequest
    @RequestPath("getRequest.aspx")
    fun requestTickets(@FormFields param: Map<String, String>): Observable<TicketsResponse>
}
