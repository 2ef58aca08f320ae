/*
 * Retrofit declarations that post form-encoded fields to getRequest.aspx and return the reply as
 * an RxJava Observable; activate and deactivate send identical requests apart from the fields
 * passed.
 */
package app.request2

import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface ActivateParkingApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun activate(@FieldMap params: Map<String, String>): Observable<ActivateParkingResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun deactivate(@FieldMap params: Map<String, String>): Observable<ActivateParkingResponse>
}
