package app.auth

import H9.b_2
import br.com.renvavex.plataformamobc.data.models.response.DeleteAccountResponse
import ec.d_2
import ec.e_2
import ec.o_2

/**
 * API declaration for deleting the user account.
 */
interface DeleteAccountApi {

    /**
     * All parameters are strings, so callers must convert other values before building the map.
     */
    @e_2
    @o_2("getRequest.aspx")
    fun deleteAccount(
      @d_2 params: Map<String, String>
    ): b_2<DeleteAccountResponse>

}
