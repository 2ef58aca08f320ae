/*
 * Gson model for a token-validation reply: a top-level "erro" string and, under
 * "ValidateTokenResponse", a payload holding one ErrorMessage that defaults to a new instance.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

class ValidateTokenResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("ValidateTokenResponse")
    var response : ValidateTokenResponse = ValidateTokenResponse()
        private set

    data class ValidateTokenResponse(
        @SerializedName("error") val error : ErrorMessage? = ErrorMessage()
    )

}
