/*
 * Fills params with four entries (imei, userToken, globalId and filter), each written by a
 * map-delegated property assignment in init.
 */
package request

class ImeiFilterRequestCopy(imei: String, userToken: String, globalId: String, filter: String) {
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
