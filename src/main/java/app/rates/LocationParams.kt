package app.rates

/**
 * Coordinates are carried as strings, so any number formatting must be done before they are passed
 * in.
 */
class LocationParams(
    userToken: String,
    globalId: String,
    vehicleToken: String,
    latitude: String,
    longitude: String
) {
    // Request fields keyed by property name; the properties below read and write through it
    val params = hashMapOf(
        "userToken" to userToken,
        "globalId" to globalId,
        "vehicleToken" to vehicleToken,
        "latitude" to latitude,
        "longitude" to longitude,
        "location" to "true"
    )

    var userToken: String by params
    var globalId: String by params
    var vehicleToken: String by params
    var latitude: String by params
    var longitude: String by params
    /**
     * Not a constructor argument: params always starts with location set to "true".
     */
    var location: String by params
}
