package network

/** The fields of the ws69 and ws72 request; [token] holds them, each under its property's name. */
class GetIrregularityNewRequest(userToken: String, globalid: String) {
    val token: HashMap<String, String> = HashMap()
    private var userToken: String by token
    private var globalid: String by token

    init {
        this.userToken = userToken
        this.globalid = globalid
    }
}
