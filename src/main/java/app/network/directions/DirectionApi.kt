package app.network.directions

import network.ApiCall
import br.com.renvavex.plataformamobc.data.models.response.DirectionResponse
import ec.d_2
import ec.e_2
import ec.o_2

interface DirectionApi {

    @e_2
    @o_2("getRequest.aspx")
    fun getDirections(@d_2 parameters: Map<String, String>): ApiCall<DirectionResponse>

}
