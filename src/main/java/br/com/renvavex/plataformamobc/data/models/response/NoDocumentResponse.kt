/*
 * Gson-mapped reply carrying a top-level erro string and, under UpdateUserStatus, an error block
 * with a layout.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Layout
import com.google.gson.annotations.SerializedName

class NoDocumentResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("UpdateUserStatus")
    var response: NoDocumentResponse = NoDocumentResponse()
        private set

    data class NoDocumentResponse(
        @SerializedName("error")
        val error: ErrorMessage? = ErrorMessage(),
        @SerializedName("layout")
        val layout: Layout? = Layout()
    )

}
