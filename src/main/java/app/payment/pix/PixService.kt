/*
 * Retrofit API that posts a string map as a URL-encoded form to getRequest.aspx and emits the
 * parsed PixResponse through an Observable.
 */
package app.payment.pix

import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PixService {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun requestPix(@FieldMap params: Map<String, String>): Observable<PixResponse>

}
