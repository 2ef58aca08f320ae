package model

import br.com.renvavex.plataformamobc.data.models.response.OpenGPRSResponse
import br.com.renvavex.plataformamobc.data.models.response.SelbeNoResponse
import ec.d_2
import ec.e_2
import ec.o_2
import H9.b_2

/**
 * Both calls use the same path, getRequest.aspx. Only the body map and the response type tell them
 * apart.
 */
interface BikeApi {
    @e_2
    @o_2("getRequest.aspx")
    fun removeBike(@d_2 body: Map<String, String>): b_2<SelbeNoResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun openGprs(@d_2 body: Map<String, String>): b_2<OpenGPRSResponse>
}
