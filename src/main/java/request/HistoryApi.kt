/*
 * Declares Retrofit calls that all POST form-encoded fields from a caller-supplied map to
 * getRequest.aspx, returning RxJava Observables. The four calls differ only in the fields supplied
 * and the response type parsed.
 */
package request

import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HistoryApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getUsageCytaDor(
        @FieldMap params: Map<String, String>
    ): Observable<StationHistoryResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getPurchases(
        @FieldMap params: Map<String, String>
    ): Observable<StationPurchaseHistoryResponse>

    /**
     * Parses the same StationHistoryResponse type as getUsageCytaDor.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun insertRating(
        @FieldMap params: Map<String, String>
    ): Observable<StationHistoryResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getHistory(
        @FieldMap params: Map<String, String>
    ): Observable<HistoryResponse>
}
