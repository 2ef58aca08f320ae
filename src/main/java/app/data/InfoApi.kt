package app.data

import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import ec.d_2
import ec.e_2
import ec.o_2
import H9.b_2

interface InfoApi {
  @e_2
  @o_2("getRequest.aspx")
    fun loadInfo(@d_2 pair: Map<String, String>): b_2<InfoResponse>

}
