package model

import br.com.renvavex.plataformamobc.data.models.response.OpenGPRSResponse
import br.com.renvavex.plataformamobc.data.models.response.SelbeNoResponse
import H9.b_2
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Both calls use the same path, getRequest.aspx. Only the body map and the response type tell them
 * apart.
 */
interface BikeApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun removeBike(@FieldMap body: Map<String, String>): b_2<SelbeNoResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun openGprs(@FieldMap body: Map<String, String>): b_2<OpenGPRSResponse>
}
