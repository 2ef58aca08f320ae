package app.payment

import br.com.renvavex.plataformamobc.data.models.response.BuyCreditResponse
import ec.d_2
import ec.e_2
import ec.o_2

/**
 * Posts to the shared getRequest.aspx endpoint; the map forms the body.
 */
interface BuyCreditApi {
    @e_2
    @o_2("getRequest.aspx")
    fun buyCredit(
        @d_2 body: Map<String, String>
    ): H9.b_2<BuyCreditResponse>
}
