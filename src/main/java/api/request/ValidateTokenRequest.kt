/*
 * Stores globalid, userToken and validationToken in a string map under their property names, and
 * after the three-argument constructor every delegated read succeeds.
 */
package api.request

import java.util.HashMap

class ValidateTokenRequest(val map: HashMap<String, String>) {
    var globalid: String by map
    var userToken: String by map
    var validationToken: String by map

    constructor(
        globalid: String, userToken: String, validationToken: String) : this(HashMap()) {
        this.globalid = globalid
        this.userToken = userToken
        this.validationToken = validationToken
    }
}
