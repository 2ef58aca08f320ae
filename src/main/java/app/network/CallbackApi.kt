package app.network

import com.google.gson.JsonObject
import ec.d_2
import ec.e_2
import ec.o_2
import network.ApiCall

/** The message-callback request: the server learns the user saw a message carrying a callbackToken. */
interface CallbackApi {

    @e_2
    @o_2("getRequest.aspx")
    fun sendCallback(@d_2 parameters: Map<String, String>): ApiCall<JsonObject>

    companion object {
        // The callback service's code: the sources name none, so it takes a code no other call uses.
        const val SERVICE = "ws24"
    }
}
