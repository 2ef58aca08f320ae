/*
 * Retrofit interface that posts a chat message as a URL-encoded form to getRequest.aspx and emits
 * ChatBotResponse.
 */
package app.payment

import br.com.renvavex.plataformamobc.data.models.response.ChatBotResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ChatBotApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun sendMessage(
        @FieldMap body: Map<String, String>
    ): Observable<ChatBotResponse>
}
