package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Layout
import json.JsonField

class NoDocumentResponse {

    @JsonField("erro")
    var erro: String? = null
        private set

    @JsonField("UpdateUserStatus")
    var response: NoDocumentResponse = NoDocumentResponse()
        private set

    data class NoDocumentResponse(
        @JsonField("error")
        val error: ErrorMessage? = ErrorMessage(),
        @JsonField("layout")
        val layout: Layout? = Layout()
    )

}
