/*
 * Builds a four-entry HashMap named map, keyed userToken, globalId, ticketToken and renew, since
 * each delegated property writes there; init sets every key, so later reads find it.
 */
package app.request.params

class RenewRequest(
    userToken: String,
    globalId: String,
    ticketToken: String,
    renew: String
) {

    val map: HashMap<String, String> = HashMap()

    var userToken: String by map

    var globalId: String by map

    var ticketToken: String by map

    var renew: String by map

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.ticketToken = ticketToken
        this.renew = renew
    }
}
