/*
 * Declares a Retrofit endpoint that POSTs each map entry as a form field to getRequest.aspx and
 * emits the parsed BuyCreditResponse as an RxJava Observable.
 */
package app.api

import br.com.renvavex.plataformamobc.data.models.response.BuyCreditResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BuyCreditApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun requestBuyCredit(@FieldMap param: Map<String, String>): Observable<BuyCreditResponse>
}
