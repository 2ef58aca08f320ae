/*
 * Retrofit interface that posts a caller-built field map, form-encoded, to getRequest.aspx and
 * emits the parsed UserResponse through an RxJava Observable.
 */
package api.request2

import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun submit(
        @FieldMap
        body: Map<String, String>
    ): Observable<UserResponse>
}
