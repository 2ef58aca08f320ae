package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName

/** The answer to a user refresh (ws27): the user as the server holds it now. */
class UserResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("userResponse")
    var response: UserResponse? = UserResponse()

    data class UserResponse(
        @SerializedName("user")
        var user: User? = null
    ) : RootResponse()
}
