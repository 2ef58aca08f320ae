package purchaseapi

import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Promotional code (ws45). Every call is the signed form POST to getRequest.aspx; the service code in the fields picks it. */
interface PromotionalCodeApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun applyCode(@FieldMap params: Map<String, String>): Observable<TicketsResponse>
}
