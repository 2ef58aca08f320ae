/*
 * Gson-mapped reply: a top-level erro string and, under the PixResponse key, an error block with a
 * Pix object.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Pix
import com.google.gson.annotations.SerializedName

class PixResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("PixResponse")
    var response: PixResponse = PixResponse()
        private set

    data class PixResponse(
        @SerializedName("error")
        val error: ErrorMessage? = ErrorMessage(),
        @SerializedName("pix")
        val pix: Pix? = Pix()
    )
}
