/*
 * Builds the ParkingForm field map for a parking request: each constructor argument is stored
 * under a key equal to its property name and exposed through map.
 */
package app.request2

import parking.request.ParkingForm

class FormRequest(imei: String, userToken: String, globalid: String, latitude: String, longitude: String, vehicleToken: String, userLatitude: String, userLongitude: String, cardToken: String, rateToken: String, formPayment: String, usageToken: String, parkingType: String, buCode: String) : ParkingForm {
    override val map: HashMap<String, String> = HashMap()

    /**
     * Each delegated property reads and writes map under its own name, so renaming a property
     * changes the key that is sent.
     */
    private var imei: String by map
    private var userToken: String by map
    private var globalid: String by map
    private var latitude: String by map
    private var longitude: String by map
    private var vehicleToken: String by map
    private var userLatitude: String by map
    private var userLongitude: String by map
    private var cardToken: String by map
    private var rateToken: String by map
    private var formPayment: String by map
    private var usageToken: String by map
    private var parkingType: String by map
    private var buCode: String by map

    /**
     * Assigning all fourteen properties leaves the map with exactly fourteen entries, and the
     * order of assignment does not matter for a HashMap.
     */
    init {
        this.imei = imei
        this.userToken = userToken
        this.globalid = globalid
        this.latitude = latitude
        this.longitude = longitude
        this.userLatitude = userLatitude
        this.userLongitude = userLongitude
        this.vehicleToken = vehicleToken
        this.cardToken = cardToken
        this.rateToken = rateToken
        this.formPayment = formPayment
        this.usageToken = usageToken
        this.parkingType = parkingType
        this.buCode = buCode
    }
}
