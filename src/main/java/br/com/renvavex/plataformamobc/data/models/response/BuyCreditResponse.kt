package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName

/** The answer to a credit purchase (ws11): the user with the new balance. */
class BuyCreditResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("buyCreditResponse")
    var response: BuyCreditResponse? = BuyCreditResponse()

    data class BuyCreditResponse(
        @SerializedName("user")
        var user: User? = null
    ) : RootResponse()
}
