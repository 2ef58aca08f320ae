package register

import br.com.renvavex.plataformamobc.data.models.response.WsResponse

/** The account form, told by the presenter that the account data went through (ws12 / ws84). */
interface CreateAccountCallbacks {
    fun onUserCreated(response: WsResponse)
}
