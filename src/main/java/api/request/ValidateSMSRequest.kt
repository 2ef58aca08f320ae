/*
 * Read-only view of globalid, userToken and imei in a map, where a missing key throws on read.
 */
package api.request

data class ValidateSMSRequest(val map: Map<String, String>) {
    val globalid: String by map
    val userToken: String by map
    val imei: String by map
}
