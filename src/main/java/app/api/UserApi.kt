/*
 * Declares a Retrofit call that form-encodes the map into a POST to getRequest.aspx and emits the
 * parsed UserResponse as an Observable.
 */
package app.api

import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun requestUser(@FieldMap param: Map<String, String>): Observable<UserResponse>
}
