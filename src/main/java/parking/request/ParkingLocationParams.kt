/*
 * Holds five location request fields in map, each stored under its property name through map
 * delegation in init; unlike the other param classes it doesn't implement ParkingForm.
 */
package parking.request

class ParkingLocationParams(
    userToken: String,
    globalId: String,
    vehicleToken: String,
    latitude: String,
    longitude: String
) {

    val map = HashMap<String, String>()

    private var userToken: String by map
    private var globalId: String by map
    private var vehicleToken: String by map
    private var latitude: String by map
    private var longitude: String by map

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.vehicleToken = vehicleToken
        this.latitude = latitude
        this.longitude = longitude

    }
}
