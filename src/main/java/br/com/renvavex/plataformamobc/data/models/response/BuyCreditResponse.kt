package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.User

/** The answer to a credit purchase (ws11): the user with the new balance. */
class BuyCreditResponse {

    @A7.b_2("erro")
    var erro: String? = null

    @A7.b_2("buyCreditResponse")
    var response: BuyCreditResponse? = BuyCreditResponse()

    data class BuyCreditResponse(
        @A7.b_2("user")
        var user: User? = null
    ) : RootResponse()
}
