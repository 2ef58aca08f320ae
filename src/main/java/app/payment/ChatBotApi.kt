package app.payment

import br.com.renvavex.plataformamobc.data.models.response.ChatBotResponse
import ec.d_2
import ec.e_2
import ec.o_2

/**
 * Same endpoint as BuyCreditApi; only the response type differs.
 */
interface ChatBotApi {
    @e_2
    @o_2("getRequest.aspx")
    fun sendMessage(
        @d_2 body: Map<String, String>
    ): H9.b_2<ChatBotResponse>
}
