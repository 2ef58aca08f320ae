/*
 * Stores globalid and userToken as string map entries keyed by those property names.
 */
package api.request

import java.util.HashMap

data class UserUpdateRequest(val map: HashMap<String, String>) {
    var globalid: String by map
    var userToken: String by map

    constructor(globalid: String, userToken: String) : this(HashMap()) {
        this.globalid = globalid
        this.userToken = userToken
    }
}
