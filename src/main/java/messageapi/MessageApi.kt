package messageapi

import br.com.renvavex.plataformamobc.data.models.response.MessageResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Inbox messages (ws67). Every call is the signed form POST to getRequest.aspx; the service code in the fields picks it. */
interface MessageApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun loadMessages(@FieldMap params: Map<String, String>): Observable<MessageResponse>
}
