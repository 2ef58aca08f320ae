package app.rates

import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import ec.d_2
import ec.e_2
import ec.o_2
import H9.b_2

/**
 * Every call targets the same getRequest.aspx path, so the contents of the params map are what
 * tell the calls apart.
 */
interface RateService {

    @e_2
    @o_2("getRequest.aspx")
    fun fetchRates(@d_2 params: Map<String, String>): b_2<RateResponse>

    /**
     * Same path and map shape as fetchRates, but the reply is read as OpenRateResponse.
     */
    @e_2
    @o_2("getRequest.aspx")
    fun fetchOpenRates(@d_2 params: Map<String, String>): b_2<OpenRateResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun fetchRatesSecondary(@d_2 params: Map<String, String>): b_2<RateResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun fetchOpenRatesSecondary(@d_2 params: Map<String, String>): b_2<OpenRateResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun fetchRatesTertiary(@d_2 params: Map<String, String>): b_2<RateResponse>
}
