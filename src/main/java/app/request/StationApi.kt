package app.request

import H9.b_2
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Both methods call getRequest.aspx, so only the params map tells the two requests apart.
 */
interface StationApi {

	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun fetchStation(@FieldMap params: Map<String, String>): b_2<StationResponse>

	@FormUrlEncoded
	@POST("getRequest.aspx")
	fun getStationList(@FieldMap params: Map<String, String>): b_2<StationResponse>
}
