package selfieapi

import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Selfie (ws86). Every call is the signed form POST to getRequest.aspx; the service code in the fields picks it. */
interface SelfieApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun sendSelfie(@FieldMap params: Map<String, String>): Observable<UserResponse>
}
