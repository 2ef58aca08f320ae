/*
 * Retrofit interface that posts a credit purchase as a URL-encoded form built from the map and
 * emits BuyCreditResponse.
 */
package app.payment

import br.com.renvavex.plataformamobc.data.models.response.BuyCreditResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BuyCreditApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun buyCredit(
        @FieldMap body: Map<String, String>
    ): Observable<BuyCreditResponse>
}
