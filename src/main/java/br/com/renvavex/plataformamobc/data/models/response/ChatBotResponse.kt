/*
 * Models the chatbot reply that Gson parses; the bot's text sits at chatBotResponse.response, next
 * to an outer error string.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName

class ChatBotResponse {
    data class ChatBotResponse(
        @SerializedName("response")
        var response: String? = null

    ) : RootResponse()

    @SerializedName("erro")
    var erro: String? = null
    @SerializedName("chatBotResponse")
    var response: ChatBotResponse = ChatBotResponse()
}
