package purchaseapi

/**
 * The fields of a bike pass or subscription purchase (ws9): who buys, the pass's rate, and how it
 * is paid (a card token with its security code, or the balance). Each property reads and writes
 * its own key in params, the map the presenter signs and sends.
 */
class BuySubscriptionRequest(
    userToken: String, globalid: String, rateToken: String, paymentToken: String, securityCodeDynamic: String
) {
    val params = HashMap<String, String>()

    var userToken: String by params
    var globalid: String by params
    var rateToken: String by params
    var paymentToken: String by params
    var securityCodeDynamic: String by params

    init {
        this.userToken = userToken
        this.globalid = globalid
        this.rateToken = rateToken
        this.paymentToken = paymentToken
        this.securityCodeDynamic = securityCodeDynamic
    }
}
