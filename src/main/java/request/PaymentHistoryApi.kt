/*
 * Retrofit call that posts form fields from a parameter map to getRequest.aspx and emits a
 * PaymentHistoryResponse through an RxJava Observable.
 */
package request

import br.com.renvavex.plataformamobc.data.models.response.PaymentHistoryResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PaymentHistoryApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun loadHistory(
        @FieldMap params: Map<String, String>
    ): Observable<PaymentHistoryResponse>
}
