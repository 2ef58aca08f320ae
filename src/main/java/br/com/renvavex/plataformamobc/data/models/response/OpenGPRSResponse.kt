package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName


class OpenGPRSResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    /**
     * The payload is under "releaseResponse". The default keeps it non-null before mapping.
     */
    @SerializedName("releaseResponse")
    var response: OpenGPRSResponse? = OpenGPRSResponse()
        private set

    /** The release payload: the server's message and error block. */
    class OpenGPRSResponse : RootResponse()
}
