/*
 * Gson model for a vehicle reply: an "erro" string and a payload of Vehicle and MakerMap lists
 * under "vechicleResponse", spelled as the JSON key must appear.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.MakerMap
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class VehicleResponse {

    @SerializedName("erro")
    var erro: String? = null
        private set

    /**
     * Declared val, so Kotlin code cannot reassign it.
     */
    @SerializedName("vechicleResponse")
    val response: VehicleResponse = VehicleResponse()

    data class VehicleResponse(
        @SerializedName("vehicles") var vehicles: ArrayList<Vehicle>? = arrayListOf(),
        @SerializedName("agents") var agents: ArrayList<MakerMap>? = arrayListOf()
    ): RootResponse()
}
