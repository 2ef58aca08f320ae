/*
 * Declares five Retrofit calls, differing only in name, that each POST a form-url-encoded body to
 * getRequest.aspx relative to the base URL, sending one form field per map entry and parsing the
 * reply as TicketsResponse.
 */
package app.request.params

import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TicketsService {

    /**
     * With Retrofit's RxJava adapter the request is sent when the Observable is subscribed; a null
     * key or value in the map makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun loadTickets(@FieldMap params: Map<String, String>): Observable<TicketsResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchTickets(@FieldMap params: Map<String, String>): Observable<TicketsResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun queryTickets(@FieldMap params: Map<String, String>): Observable<TicketsResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getTickets(@FieldMap params: Map<String, String>): Observable<TicketsResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun postTickets(@FieldMap params: Map<String, String>): Observable<TicketsResponse>
}
