/*
 * Maps the route reply: an error text under "erro" and a payload under "directionResponse" holding
 * one polyline string, readable as either response or direction.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName

class DirectionResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("directionResponse")
    var response: DirectionResponse? = DirectionResponse()

    // The route screen reads the payload as the direction.
    val direction: DirectionResponse? get() = response

    data class DirectionResponse(
        @SerializedName("polyline")
        var polyline: String? = null
    ) : RootResponse()
}
