/*
 * Collects the form fields for a parking payment request as ten map entries, one per constructor
 * argument, keyed by property name through delegated properties. Next to ActivateParkingParams it
 * has paymentToken instead of paymentOptionToken and no sectorToken.
 */
package parking.request

class ParkingPaymentParams(
    userToken: String, globalid: String, rateToken: String,
    vehicleToken: String, latitude: String, longitude: String, parkingType: String,
    usageToken: String, paymentToken: String, securityCodeDynamic: String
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
    private var paymentToken: String by map
    private var securityCodeDynamic: String by map

    init {
        // Reading a map-delegated property before its key exists would throw
        // NoSuchElementException; init assigns all ten, so every key is present after
        // construction.
        this.userToken = userToken
        this.globalid = globalid
        this.rateToken = rateToken
        this.vehicleToken = vehicleToken
        this.latitude = latitude
        this.longitude = longitude
        this.parkingType = parkingType
        this.usageToken = usageToken
        this.paymentToken = paymentToken
        this.securityCodeDynamic = securityCodeDynamic

    }
}
