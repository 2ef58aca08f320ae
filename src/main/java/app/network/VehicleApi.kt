package app.network

import H9.b_2
import br.com.renvavex.plataformamobc.data.models.response.ActivedVechicleResponse
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import ec.d_2
import ec.e_2
import ec.o_2

interface VehicleApi {
    @e_2
    @o_2("getRequest.aspx")
    fun finishJourney(@d_2 body: Map<String, String>): b_2<ActivedVechicleResponse>

    /**
     * Same endpoint, body type and response type as fetchActivedVehicles; the two differ only by
     * name.
     */
    @e_2
    @o_2("getRequest.aspx")
    fun releaseOutsideArea(@d_2 body: Map<String, String>): b_2<ActivedVechicleResponse>

    /** ws5 adds a vehicle (plate, type), ws6 removes one (vehicleToken): both answer the account's vehicles. */
    @e_2
    @o_2("getRequest.aspx")
    fun sendVehicle(@d_2 body: Map<String, String>): b_2<VehicleResponse>
}
