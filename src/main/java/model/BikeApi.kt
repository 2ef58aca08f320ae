/*
 * Declares Retrofit calls that POST a map of form fields and deliver the decoded reply through an
 * RxJava Observable.
 */
package model

import br.com.renvavex.plataformamobc.data.models.response.OpenGPRSResponse
import br.com.renvavex.plataformamobc.data.models.response.SelbeNoResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BikeApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun removeBike(@FieldMap body: Map<String, String>): Observable<SelbeNoResponse>

    /**
     * Uses the same endpoint and form encoding as removeBike; in the signature only the expected
     * response type differs.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun openGprs(@FieldMap body: Map<String, String>): Observable<OpenGPRSResponse>
}
