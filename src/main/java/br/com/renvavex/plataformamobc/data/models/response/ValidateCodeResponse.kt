/*
 * Gson model for a code-validation reply: an "erro" string beside a payload under
 * "ValidateCodeResponse" that carries an ErrorMessage and a LayoutEnterPassword.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.LayoutEnterPassword
import com.google.gson.annotations.SerializedName

class ValidateCodeResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    /**
     * The private setter keeps other Kotlin code from reassigning the payload, while Gson fills
     * the field directly.
     */
    @SerializedName("ValidateCodeResponse")
    var response : ValidateCodeResponse = ValidateCodeResponse()
        private set

    data class ValidateCodeResponse(
        @SerializedName("error")
        val error : ErrorMessage? = ErrorMessage(),
        @SerializedName("layoutEnterPassword")
        val layoutEnterPassword : LayoutEnterPassword? = LayoutEnterPassword()
    )
}
