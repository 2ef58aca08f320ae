/*
 * Produces a four-entry params map, keyed imei, userToken, globalId and filter, by assigning
 * map-delegated properties during construction.
 */
package request

class ImeiFilterRequestDuplicate(imei: String, userToken: String, globalId: String, filter: String) {
    val params: HashMap<String, String> = HashMap()
    private var imei: String by params
    private var userToken: String by params
    private var globalId: String by params
    private var filter: String by params

    init {
        this.imei = imei
        this.userToken = userToken
        this.globalId = globalId
        this.filter = filter
    }
}
