package purchaseapi

import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** General payment (ws43); answered with the user. Every call is the signed form POST to getRequest.aspx; the service code in the fields picks it. */
interface GeneralPaymentApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun pay(@FieldMap params: Map<String, String>): Observable<UserResponse>
}
