/*
 * Declares a Retrofit endpoint that posts form fields to getRequest.aspx and emits the parsed
 * DirectionResponse.
 */
package app.network.directions

import br.com.renvavex.plataformamobc.data.models.response.DirectionResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DirectionApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getDirections(@FieldMap parameters: Map<String, String>): Observable<DirectionResponse>

}
