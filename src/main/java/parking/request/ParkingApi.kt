package parking.request

import H9.b_2
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import ec.d_2
import ec.e_2
import ec.o_2

/**
 * All three calls share the path "getRequest.aspx". Only the contents of the parameter map tell
 * the requests apart.
 */
interface ParkingApi {

    @e_2
    @o_2("getRequest.aspx")
    fun getParkingOption(@d_2 params: Map<String, String>): b_2<ParkingOptionResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun getParkBySector(@d_2 params: Map<String, String>): b_2<ActivateParkingResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun getParking(@d_2 params: Map<String, String>): b_2<ActivateParkingResponse>
}
