/*
 * Holds seven ticket request values in map2, since every property delegates to that HashMap and
 * init writes each one under its property name.
 */
package app.request.params

class TicketRequestFull(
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

    /**
     * This order differs from the constructor's but has no effect, because a HashMap keeps no
     * insertion order and map2 iterates independently of it.
     */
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
