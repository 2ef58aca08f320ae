package br.com.renvavex.plataformamobc.data.models.response

import json.JsonField

class OpenGPRSResponse {

    @JsonField("erro")
    var erro: String? = null
        private set

    /**
     * The payload is under "releaseResponse". The default keeps it non-null before mapping.
     */
    @JsonField("releaseResponse")
    var response: OpenGPRSResponse? = OpenGPRSResponse()
        private set

    /** The release payload: the server's message and error block. */
    class OpenGPRSResponse : RootResponse()
}
