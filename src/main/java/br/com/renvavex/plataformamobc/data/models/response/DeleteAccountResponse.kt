/*
 * Maps the account deletion reply: an error text under "erro" and a payload under the capitalized
 * key "DeleteAccountResponse".
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

class DeleteAccountResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("DeleteAccountResponse")
    var response: DeleteAccountResponse? = DeleteAccountResponse()

    /**
     * Unlike the other payloads here, it does not extend RootResponse.
     */
    data class DeleteAccountResponse(
        @SerializedName("error")
        val error: ErrorMessage? = null
    )
}
