/*
 * Builds the form fields of a card payment, with each property delegated to one shared map so that
 * assigning it stores the value under the property's name.
 */
package app.payment

class PaymentCardData(
    cardToken: String,
    value: String,
    ticket: String,
    userToken: String,
    globalid: String,
    userPassword: String,
    creditToken: String,
    securityCodeDynamic: String
) {
    val map: HashMap<String, String> = HashMap()
    // The form as the presenters read it
    val params: HashMap<String, String> get() = map

    var cardToken: String by map
    var value: String by map
    var ticket: String by map
    var userToken: String by map
    var globalid: String by map
    var userPassword: String by map
    var creditToken: String by map
    var securityCodeDynamic: String by map

    /**
     * Every constructor argument is written here, so all eight keys exist once construction ends.
     */
    init {
        this.cardToken = cardToken
        this.value = value
        this.ticket = ticket
        this.userToken = userToken
        this.globalid = globalid
        this.userPassword = userPassword
        this.creditToken = creditToken
        this.securityCodeDynamic = securityCodeDynamic
    }
}
