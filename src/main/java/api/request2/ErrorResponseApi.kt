/*
 * Retrofit interface that form-encodes a caller-built field map into a POST to getRequest.aspx and
 * returns the parsed ErrorResponse inside a RequestCall.
 */
package api.request2

import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import network.RequestCall
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ErrorResponseApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun submit(
        @FieldMap
        body: Map<String, String>
    ): RequestCall<ErrorResponse>
}
