package app.rates

/**
 * Writes through any property change the params map sent with the request.
 */
class CardPaymentParams(
    userToken: String,
    globalid: String,
    cardToken: String,
    formPayment: String,
    openRatesToken: String
) {
    // Request fields keyed by property name; the properties below read and write through it
    val params = hashMapOf(
        "userToken" to userToken,
        "globalid" to globalid,
        "cardToken" to cardToken,
        "formPayment" to formPayment,
        "openRatesToken" to openRatesToken
    )

    var userToken: String by params
    /**
     * The key is spelled "globalid" to match this property's name; delegation needs the exact
     * name, and it differs from "globalId" used elsewhere.
     */
    var globalid: String by params
    var cardToken: String by params
    var formPayment: String by params
    var openRatesToken: String by params
}
