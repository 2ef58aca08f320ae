/*
 * Gson-mapped reply holding a top-level erro string and, under the ObmeRixResponse key, an error
 * block with an ObmeRix object.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ObmeRix
import com.google.gson.annotations.SerializedName

class ObmeRixResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("ObmeRixResponse")
    var response: ObmeRixResponse = ObmeRixResponse()
        private set

    /**
     * All parameters have defaults, so missing keys keep these values.
     */
    data class ObmeRixResponse(
        @SerializedName("error")
        val error: ErrorMessage? = ErrorMessage(),
        @SerializedName("obmeRix")
        val obmeRix: ObmeRix? = ObmeRix()
    )
}
