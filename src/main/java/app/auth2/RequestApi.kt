/*
 * Declares a Retrofit endpoint that POSTs the given map as form-encoded fields to getRequest.aspx
 * and returns a Call typed to MessageResponse.
 */
package app.auth2

import br.com.renvavex.plataformamobc.data.models.response.MessageResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RequestApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun sendRequest(@FieldMap parameters: Map<String, String>): Call<MessageResponse>
}
