package app.auth

/**
 * Keeps the session's user token and global id in a backing map.
 */
class SessionStore(userToken: String, globalId: String) {

    @JvmField
    val map: HashMap<String, Any?> = HashMap()

    var userToken: String by map

    var globalId: String by map

    /**
     * Must follow map's initializer; each assignment stores its value under the property's name as
     * key.
     */
    init {
        this.userToken = userToken
        this.globalId = globalId
    }

}
