package payment

import app.debit.DebitForm

/**
 * ws25: a parking purchase paid by debit card. The bank's page for the debit comes back as the
 * answer's URL; [sectorToken] is sent by the map screen only.
 */
class DebitRequest(
    value: String, cardToken: String, userToken: String, globalid: String, rateToken: String,
    latitude: String, longitude: String, vehicleToken: String, usageToken: String, parkingType: String,
    formPayment: String, note: String, sectorCode: String = ""
) : DebitForm {
    override val params = hashMapOf(
        "value" to value, "cardToken" to cardToken, "userToken" to userToken, "globalid" to globalid,
        "rateToken" to rateToken, "latitude" to latitude, "longitude" to longitude, "vehicleToken" to vehicleToken,
        "usageToken" to usageToken, "parkingType" to parkingType, "formPayment" to formPayment, "note" to note,
        "sectorToken" to sectorCode
    )
}
