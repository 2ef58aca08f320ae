package app.session2

import br.com.renvavex.plataformamobc.data.models.response.ObmeRixResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Calls getRequest.aspx with the whole request map; the result wraps a ObmeRixResponse.
 */
interface RequestApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun pay(@FieldMap request: Map<String, String>): Observable<ObmeRixResponse>
}
