/*
 * Stores globalid and userToken as map entries keyed by property name; data-class equality and
 * hashing come from that map.
 */
package api.request2

import java.util.HashMap

data class GetUserSelfieRequest private constructor(
    val map: HashMap<String, String>
) {
    var globalid: String by map
    var userToken: String by map

    constructor(globalid: String, userToken: String) : this(HashMap()) {
        this.globalid = globalid
        this.userToken = userToken
    }
}
