package app.network.directions

import network.ApiCall
import br.com.renvavex.plataformamobc.data.models.response.DirectionResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DirectionApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun getDirections(@FieldMap parameters: Map<String, String>): ApiCall<DirectionResponse>

}
