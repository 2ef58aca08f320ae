/*
 * Stores userToken and globalId as entries of map, keyed by their property names.
 */
package api.request2

import java.util.HashMap

class GlobalIdRequest(
    userToken: String,
    globalId: String
) {
    val map: HashMap<String, String> = HashMap()
    var userToken: String by map
    var globalId: String by map

    init {
        this.userToken = userToken
        this.globalId = globalId
    }
}
