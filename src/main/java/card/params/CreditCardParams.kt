/*
 * Keeps a credit-card request's nine string fields in one HashMap. Each property delegates to map,
 * so reading or writing the property reads or writes the entry named after it. The init block
 * stores every constructor argument, so all nine keys exist once the object is built.
 */
package card.params

public class CreditCardParams(
    name: String,
    creditCardNumber: String,
    expires: String,
    securityCode: String,
    defaultCard: String,
    isCorporative: String,
    userToken: String, globalid: String,
    isSecurityCodeDynamic: String
) {

    /**
     * This stays declared above the delegated properties, because each property's delegate
     * captures map when that property initializes.
     */
    public val map: HashMap<String, String> = HashMap()

    public var name: String by map
    public var creditCardNumber: String by map
    public var expires: String by map
    public var securityCode: String by map
    public var defaultCard: String by map
    public var isCorporative: String by map
    public var userToken: String by map
    public var globalid: String by map
    public var isSecurityCodeDynamic: String by map

    init {
        this.name = name
        this.creditCardNumber = creditCardNumber
        this.expires = expires
        this.securityCode = securityCode
        this.defaultCard = defaultCard
        this.isCorporative = isCorporative
        this.userToken = userToken
        this.globalid = globalid
        this.isSecurityCodeDynamic = isSecurityCodeDynamic
    }

}
