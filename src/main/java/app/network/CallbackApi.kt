package app.network

import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The message-callback request: the server learns the user saw a message carrying a callbackToken. */
interface CallbackApi {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun sendCallback(@FieldMap parameters: Map<String, String>): Observable<JsonObject>

    companion object {
        // The callback service's code: the sources name none, so it takes a code no other call uses.
        const val SERVICE = "ws24"
    }
}
