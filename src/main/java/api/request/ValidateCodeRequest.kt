/*
 * Holds requestToken and code in a string map, and the two-argument constructor sets both.
 */
package api.request

import java.util.HashMap

class ValidateCodeRequest(val map: HashMap<String, String>) {
    var requestToken: String by map
    var code: String by map

    constructor(requestToken: String, code: String) : this(HashMap()) {
        this.requestToken = requestToken
        this.code = code
    }
}
