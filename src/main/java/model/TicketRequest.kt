package model

import java.util.HashMap

class TicketRequest(
    ticketId: String,
    QRCode: String,
    userToken: String,
    globalid: String
) {
    // Every property below is stored in this map under its own name.
    @JvmField
    val map: HashMap<String, String> = HashMap()

    var ticketId: String by map
    var QRCode: String by map
    var imei: String by map
    var userToken: String by map
    var globalid: String by map

    /**
     * imei is not set here, so map starts with four keys. Reading imei before assigning it throws
     * NoSuchElementException.
     */
    init {
        this.ticketId = ticketId
        this.QRCode = QRCode
        this.userToken = userToken
        this.globalid = globalid
    }
}
