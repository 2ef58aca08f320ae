package app.session3

import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import ec.d_2
import ec.e_2
import ec.o_2
import H9.b_2

/**
 * Callers must turn every parameter into a string before calling.
 */
interface StationInsertProblemService {

  @e_2
  @o_2("getRequest.aspx")
  fun insertProblem(@d_2 params: Map<String, String>): b_2<StationInsertProblemResponse>
}
