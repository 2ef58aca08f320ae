/*
 * Gson model for a generic service reply, made of an "erro" string plus a "WsResponse" object
 * whose error defaults to an empty ErrorMessage.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

class MessageResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("WsResponse")
    var response: MessageResponse = MessageResponse()

    data class MessageResponse(
        @SerializedName("error")
        val error : ErrorMessage? = ErrorMessage()
    )

}
