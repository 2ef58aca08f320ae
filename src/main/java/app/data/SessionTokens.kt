/*
 * Holds session values as string properties that all read and write one shared HashMap. That lets
 * the whole set travel as a single map keyed by property name.
 */
package app.data

class SessionTokens(
    kmlDate: String = "",
    kmlDateZae: String = "",
    firebaseToken: String = "",
    imageVersion: String = "",
    userToken: String = ""
) {
    // Every property below is stored in and read from this map.
    val map: HashMap<String, String> = HashMap()

    var kmlDate: String by map
    var kmlDateZae: String by map
    var firebaseToken: String by map
    var imageVersion: String by map
    var userToken: String by map
    var safetynetToken: String by map

    init {
        this.kmlDate = kmlDate
        this.kmlDateZae = kmlDateZae
        this.firebaseToken = firebaseToken
        this.imageVersion = imageVersion
        this.userToken = userToken
        // safetynetToken has no constructor parameter, so it is seeded here; reading a
        // map-delegated property whose key is absent throws NoSuchElementException.
        this.safetynetToken = ""
    }
}
