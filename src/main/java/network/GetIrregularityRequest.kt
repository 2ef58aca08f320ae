package network

/** The fields of the ws54, ws69 and ws72 requests; [token] holds them, each under its property's name. */
class GetIrregularityRequest(userToken: String, globalid: String) {
    val token: HashMap<String, String> = HashMap()
    private var userToken: String by token
    private var globalid: String by token

    init {
        this.userToken = userToken
        this.globalid = globalid
    }
}
