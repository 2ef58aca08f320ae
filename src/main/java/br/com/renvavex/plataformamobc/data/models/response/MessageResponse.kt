package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

class MessageResponse {

    @A7.b_2("erro")
    var erro: String? = null

    /**
     * This names the nested class below; its error starts as an empty ErrorMessage.
     */
    @A7.b_2("WsResponse")
    var response: MessageResponse = MessageResponse()

    data class MessageResponse(
        @A7.b_2("error")
        val error : ErrorMessage? = ErrorMessage()
    )

}
