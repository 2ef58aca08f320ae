/*
 * Declares a Retrofit endpoint that posts a form-encoded map of fields to getRequest.aspx and
 * emits the parsed StationInsertProblemResponse through an RxJava Observable.
 */
package app.session3

import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface StationInsertProblemService {

  @FormUrlEncoded
  @POST("getRequest.aspx")
  fun insertProblem(@FieldMap params: Map<String, String>): Observable<StationInsertProblemResponse>
}
