/*
 * Models the active vehicle reply that Gson parses: an outer error string wraps, under
 * "activedVechicleResponse", a payload of vehicles, tickets, rates, map and heat map data, and
 * marker lists.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.HeatMap
import br.com.renvavex.plataformamobc.data.models.MakerMap
import br.com.renvavex.plataformamobc.data.models.MapPlot
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.gson.annotations.SerializedName

class ActivedVechicleResponse {
    /**
     * ErrorMessage here is a type parameter, not an imported class, and it only sets the type of
     * messages; bikes and agents share the MakerMap element type.
     */
    data class ActivedVechicleResponse<ErrorMessage>(
        @SerializedName("vehicles")
        var vehicles: ArrayList<Vehicle>? = null,

        @SerializedName("bikes")
        var bikes: ArrayList<MakerMap>? = null,

        @SerializedName("tickets")
        var tickets: ArrayList<Ticket>? = null,

        @SerializedName("agents")
        var agents: ArrayList<MakerMap>? = null,

        @SerializedName("rates")
        var rates: Rates? = null,

        @SerializedName("percentParking")
        var percentParking: String? = null,

        @SerializedName("map")
        var mapPlot: MapPlot? = null,

        @SerializedName("heatMap")
        var heatMaps: ArrayList<HeatMap>? = null,

        @SerializedName("messages")
        var messages: ErrorMessage? = null
    ) : RootResponse()

    @SerializedName("erro")
    var erro: String? = null
    /**
     * The type argument is Any?, so Gson reads messages as generic maps, lists, strings or numbers
     * rather than as a model class.
     */
    @SerializedName("activedVechicleResponse")
    var response: ActivedVechicleResponse<Any?> = ActivedVechicleResponse()
}
