/*
 * Keeps a payment-token request's four string fields in one HashMap; each property reads and
 * writes the entry named after it, and init fills all four keys.
 */
package card.params

public class PaymentTokenParams(
    cardToken: String,
    userToken: String,
    globalid: String,
    operation: String
) {

    public val map: HashMap<String, String> = HashMap()

    public var cardToken: String by map
    public var userToken: String by map
    public var globalid: String by map
    public var operation: String by map

    init {
        this.cardToken = cardToken
        this.userToken = userToken
        this.globalid = globalid
        this.operation = operation
    }

}
