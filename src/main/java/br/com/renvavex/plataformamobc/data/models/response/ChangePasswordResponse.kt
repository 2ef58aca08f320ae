/*
 * Models the password change reply that Gson parses: an error string plus a nested error object
 * under "ChangePasswordResponse".
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

class ChangePasswordResponse {
    /**
     * Unlike the other payloads here, this one does not extend RootResponse.
     */
    data class ChangePasswordResponse(
        @SerializedName("error")
        val error: ErrorMessage? = null
    )

    @SerializedName("erro")
    var erro: String? = null
    @SerializedName("ChangePasswordResponse")
    var response: ChangePasswordResponse = ChangePasswordResponse()
}
