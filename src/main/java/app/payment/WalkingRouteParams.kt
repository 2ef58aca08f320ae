/*
 * Holds route request fields in one map keyed by property name, through Kotlin map delegation.
 */
package app.payment

class WalkingRouteParams(
    latitudeOrigin: String,
    longitudeOrigin: String,
    latitudeDestination: String,
    longitudeDestination: String

) {
    val map: HashMap<String, String> = HashMap()

    var mode: String by map
    var latitudeOrigin: String by map
    var longitudeOrigin: String by map
    var latitudeDestination: String by map
    var longitudeDestination: String by map

    init {
        // mode is fixed rather than passed in, so the map holds five keys after construction.
        mode = "WALKING"
        this.latitudeOrigin = latitudeOrigin
        this.longitudeOrigin = longitudeOrigin
        this.latitudeDestination = latitudeDestination
        this.longitudeDestination = longitudeDestination
    }
}
