/*
 * Puts five values into map2 via delegated properties; unlike the seven-key ticket requests it has
 * no stationId or positionNumber, and writing accordingRate before ticketToken does not matter to
 * a HashMap.
 */
package app.request.params

class TicketRequestRate(
    imei: String,
    userToken: String,
    globalId: String,
    ticketToken: String,
    accordingRate: String
) {

    val map2: HashMap<String, String> = HashMap()

    var imei: String by map2

    var userToken: String by map2

    var globalId: String by map2

    var ticketToken: String by map2

    var accordingRate: String by map2

    init {
        this.imei = imei
        this.userToken = userToken
        this.globalId = globalId
        this.accordingRate = accordingRate
        this.ticketToken = ticketToken
    }
}
