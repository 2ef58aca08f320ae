package app.request2

import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import ec.d_2
import ec.e_2
import ec.o_2
import H9.b_2

/**
 * Both calls post to the same path with a parameter map and decode the same response type.
 */
internal interface ActivateParkingApi {

    @e_2
    @o_2("getRequest.aspx")
    fun activate(@d_2 params: Map<String, String>): b_2<ActivateParkingResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun deactivate(@d_2 params: Map<String, String>): b_2<ActivateParkingResponse>
}
