/*
 * Models the parking activation reply that Gson parses: an outer error string and, under
 * "activateParkingResponse", a nested payload with a vehicle list and a user.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.gson.annotations.SerializedName

class ActivateParkingResponse {
    data class ActivateParkingResponse(
        @SerializedName("vehicles")
        var vehicles: ArrayList<Vehicle>? = null,

        @SerializedName("user")
        var user: User? = null
    ) : RootResponse()

    @SerializedName("erro")
    var erro: String? = null
    /**
     * Starts as an empty payload, so it stays non-null when the key is absent from the JSON.
     */
    @SerializedName("activateParkingResponse")
    var response: ActivateParkingResponse = ActivateParkingResponse()
}
