/*
 * Retrofit interface that posts form-encoded fields to getRequest.aspx and emits the parsed
 * InfoResponse through an RxJava Observable.
 */
package app.data

import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface InfoApi {
  @FormUrlEncoded
  @POST("getRequest.aspx")
    fun loadInfo(@FieldMap pair: Map<String, String>): Observable<InfoResponse>

}
