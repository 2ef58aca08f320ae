/*
 * Collects the form fields for a parking activation request in map. Each property is delegated to
 * map, so assigning a constructor argument stores it under the property's own name, giving eleven
 * entries keyed userToken, globalid, rateToken and so on.
 */
package parking.request

class ActivateParkingParams(
    userToken: String, globalid: String, rateToken: String,
    vehicleToken: String, latitude: String, longitude: String, parkingType: String,
    usageToken: String, paymentOptionToken: String, sectorToken: String,
    securityCodeDynamic: String
) : ParkingForm {

    override val map = HashMap<String, String>()

    private var userToken: String by map
    private var globalid: String by map
    private var rateToken: String by map
    private var vehicleToken: String by map
    private var latitude: String by map
    private var longitude: String by map
    private var parkingType: String by map
    private var usageToken: String by map
    private var paymentOptionToken: String by map
    private var sectorToken: String by map
    private var securityCodeDynamic: String by map

    init {
        // These assignments are what fill map; renaming a property changes its key in map.
        this.userToken = userToken
        this.globalid = globalid
        this.rateToken = rateToken
        this.vehicleToken = vehicleToken
        this.latitude = latitude
        this.longitude = longitude
        this.parkingType = parkingType
        this.usageToken = usageToken
        this.paymentOptionToken = paymentOptionToken
        this.sectorToken = sectorToken
        this.securityCodeDynamic = securityCodeDynamic

    }
}
