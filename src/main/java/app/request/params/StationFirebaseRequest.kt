/*
 * Gathers five string values into map2 through delegated properties: each init assignment stores
 * an entry under the property name, and because all five are set, later property reads find their
 * key.
 */
package app.request.params

class StationFirebaseRequest(
    imei: String,
    userToken: String,
    globalId: String,
    stationId: String,
    firebaseToken: String
) {

    val map2: HashMap<String, String> = HashMap()

    var imei: String by map2

    var userToken: String by map2

    var globalId: String by map2

    var stationId: String by map2

    var firebaseToken: String by map2

    init {
        this.imei = imei
        this.userToken = userToken
        this.globalId = globalId
        this.stationId = stationId
        this.firebaseToken = firebaseToken
    }
}
