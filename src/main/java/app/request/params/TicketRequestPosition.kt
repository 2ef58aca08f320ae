/*
 * Stores the same seven keys as TicketRequestFull in map2, from imei through accordingRate, via
 * property delegation; setting a property later replaces its map entry, so map2 always mirrors the
 * current values.
 */
package app.request.params

class TicketRequestPosition(
    imei: String,
    userToken: String,
    globalId: String,
    ticketToken: String,
    accordingRate: String,
    positionNumber: String,
    stationId: String
) {

    val map2: HashMap<String, String> = HashMap()

    var imei: String by map2

    var userToken: String by map2

    var globalId: String by map2

    var ticketToken: String by map2

    var stationId: String by map2

    var positionNumber: String by map2

    var accordingRate: String by map2

    init {
        this.imei = imei
        this.userToken = userToken
        this.globalId = globalId
        this.ticketToken = ticketToken
        this.stationId = stationId
        this.positionNumber = positionNumber
        this.accordingRate = accordingRate
    }
}
