/*
 * Gathers four string request values into map2: each property is delegated to that HashMap, so
 * every init assignment stores an entry keyed by its property name, such as "imei".
 */
package app.request.params

class FirebaseRequest(
    imei: String,
    userToken: String,
    globalId: String,
    firebaseToken: String
) {

    val map2: HashMap<String, String> = HashMap()

    var imei: String by map2

    var userToken: String by map2

    var globalId: String by map2

    var firebaseToken: String by map2

    init {
        this.imei = imei
        this.userToken = userToken
        this.globalId = globalId
        this.firebaseToken = firebaseToken
    }
}
