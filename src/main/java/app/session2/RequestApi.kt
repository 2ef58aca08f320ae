package app.session2

import br.com.renvavex.plataformamobc.data.models.response.ObmeRixResponse
import ec.d_2
import ec.e_2
import ec.o_2

/**
 * Calls getRequest.aspx with the whole request map; the result wraps a ObmeRixResponse.
 */
interface RequestApi {

    @e_2
    @o_2("getRequest.aspx")
    fun pay(@d_2 request: Map<String, String>): H9.b_2<ObmeRixResponse>
}
