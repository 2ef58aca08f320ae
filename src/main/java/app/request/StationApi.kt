package app.request

import H9.b_2
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import ec.d_2
import ec.e_2
import ec.o_2

/**
 * Both methods call getRequest.aspx, so only the params map tells the two requests apart.
 */
interface StationApi {

	@e_2
	@o_2("getRequest.aspx")
	fun fetchStation(@d_2 params: Map<String, String>): b_2<StationResponse>

	@e_2
	@o_2("getRequest.aspx")
	fun getStationList(@d_2 params: Map<String, String>): b_2<StationResponse>
}
