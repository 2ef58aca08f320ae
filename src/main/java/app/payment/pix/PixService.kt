package app.payment.pix

import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import ec.d_2
import ec.e_2
import ec.o_2
import H9.b_2

interface PixService {

    /**
     * Requests a PixResponse from getRequest.aspx with the given params map.
     */
    @e_2
    @o_2("getRequest.aspx")
    fun requestPix(@d_2 params: Map<String, String>): b_2<PixResponse>

}
