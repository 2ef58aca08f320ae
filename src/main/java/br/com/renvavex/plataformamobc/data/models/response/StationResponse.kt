/*
 * Wraps a station list reply: an error string and a nested payload of CytaDor entries, with data
 * returning that same payload object.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.CytaDor

class StationResponse {

    @field:JsonKey.JsonField("erro")
    var erro: String? = null
        private set

    @field:JsonKey.JsonField("stationResponse")
    var response: StationResponse = StationResponse()
        private set

    // The map reads the inner response as its data.
    val data: StationResponse get() = response

    /**
     * Built without arguments, the stations list starts empty rather than null.
     */
    data class StationResponse(
        @field:JsonKey.JsonField("stations")
        val stations: ArrayList<CytaDor> = ArrayList()
    ) : RootResponse()
}
