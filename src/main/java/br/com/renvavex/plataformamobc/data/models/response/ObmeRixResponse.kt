package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ObmeRix
import json.JsonField

class ObmeRixResponse {

    @JsonField("erro")
    var erro: String? = null
        private set

    /**
     * This resolves to the nested class. The top-level "erro" string is separate from its "error"
     * object.
     */
    @JsonField("ObmeRixResponse")
    var response: ObmeRixResponse = ObmeRixResponse()
        private set

    data class ObmeRixResponse(
        @JsonField("error")
        val error: ErrorMessage? = ErrorMessage(),
        @JsonField("obmeRix")
        val obmeRix: ObmeRix? = ObmeRix()
    )
}
