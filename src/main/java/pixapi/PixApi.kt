package pixapi

import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** PIX payment (ws66). Every call is the signed form POST to getRequest.aspx; the service code in the fields picks it. */
interface PixApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun pay(@FieldMap params: Map<String, String>): Observable<PixResponse>
}
