/*
 * Holds zipcode in a map, and the no-argument constructor presets it to empty so reading it does
 * not throw.
 */
package api.request

import java.util.HashMap

class ZipcodeRequest(val map: HashMap<String, String>) {
    var zipcode: String by map

    constructor() : this(HashMap()) {
        zipcode = ""
    }
}
