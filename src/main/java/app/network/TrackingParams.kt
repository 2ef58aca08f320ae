/*
 * Holds the tracking request fields in one string map keyed by parameter name. Each property is
 * delegated to its key, so setting a property replaces that map entry.
 */
package app.network

class TrackingParams(imei: String, userToken: String,
                     globalid: String, latitude: String, longitude: String) {
    val params = hashMapOf("imei" to imei,
            "userToken" to userToken,
            "globalid" to globalid,
            "latitude" to latitude,
            "longitude" to longitude)

    var imei: String by params

    var userToken: String by params

    var globalid: String by params

    var latitude: String by params

    var longitude: String by params
}
