/*
 * Declares a Retrofit API in which each of the five calls POSTs form-encoded fields to the same
 * relative path and returns an RxJava Observable of the parsed response. The caller's map, such as
 * a params map from the parameter classes, becomes the request body.
 */
package app.rates

import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RateService {

    /**
     * The methods differ only in name and response type, so the fields in the map alone must tell
     * the server which request is meant.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRates(@FieldMap params: Map<String, String>): Observable<RateResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchOpenRates(@FieldMap params: Map<String, String>): Observable<OpenRateResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRatesSecondary(@FieldMap params: Map<String, String>): Observable<RateResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchOpenRatesSecondary(@FieldMap params: Map<String, String>): Observable<OpenRateResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchRatesTertiary(@FieldMap params: Map<String, String>): Observable<RateResponse>
}
