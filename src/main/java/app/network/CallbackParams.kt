/*
 * Holds the callback request fields in one map, and each property reads and writes its own map
 * entry.
 */
package app.network

class CallbackParams(callbackToken: String, globalid: String) {
    val params = hashMapOf("callbackToken" to callbackToken,
            "globalid" to globalid)

    var callbackToken: String by params

    var globalid: String by params
}
