package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Pix
import json.JsonField

class PixResponse {

    @JsonField("erro")
    var erro: String? = null
        private set

    @JsonField("PixResponse")
    var response: PixResponse = PixResponse()
        private set

    data class PixResponse(
        @JsonField("error")
        val error: ErrorMessage? = ErrorMessage(),
        @JsonField("pix")
        val pix: Pix? = Pix()
    )
}
