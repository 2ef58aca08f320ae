/*
 * Parcelable Gson model for a reply with an "erro" string and, under "WsResponse", a payload
 * holding an optional timeDecrease and User.
 */
package br.com.renvavex.plataformamobc.data.models.response

import android.os.Parcelable
import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class WsResponse(): Parcelable {

    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("WsResponse")
    var response: ErrorResponse = ErrorResponse()
        private set

    /**
     * Both fields default to null, so missing keys leave them null.
     */
    data class ErrorResponse(
        @SerializedName("timeDecrease") var timeDecrease: Long? = null,
        @SerializedName("user") var user: User? = null
    ): RootResponse()
}
