package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.User

/** The answer to a user refresh (ws27): the user as the server holds it now. */
class UserResponse {

    @A7.b_2("erro")
    var erro: String? = null

    @A7.b_2("userResponse")
    var response: UserResponse? = UserResponse()

    data class UserResponse(
        @A7.b_2("user")
        var user: User? = null
    ) : RootResponse()
}
