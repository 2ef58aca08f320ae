/*
 * Keeps payment form fields in one string map keyed by property name and exposes each field as a
 * property delegated to that map. Reads and writes through the properties and through params all
 * act on the same map.
 */
package app.payment.general

class PaymentTokens(
    userToken: String = "",
    globalid: String = "",
    buCode: String = "",
    formPaymentToken: String = "",
    productToken: String = "",
    productExtraToken: String = "",
    selectedCardType: String = "",
    securityCodeDynamic: String = ""
) {
    /**
     * Must stay declared above the delegated properties, because each delegate captures this map
     * when the object is initialised; declared below them, the delegates would capture null.
     */
    val values = HashMap<String, String>().apply {
        put(::userToken.name, userToken)
        put(::globalid.name, globalid)
        put(::buCode.name, buCode)
        put(::formPaymentToken.name, formPaymentToken)
        put(::productToken.name, productToken)
        put(::productExtraToken.name, productExtraToken)
        put(::selectedCardType.name, selectedCardType)
        put(::securityCodeDynamic.name, securityCodeDynamic)
    }
    // The form as the presenters read it
    val params: HashMap<String, String> get() = values

    var userToken: String by values
    var globalid: String by values
    var buCode: String by values
    /**
     * Gets no initial entry, so it has to be assigned before it is read; reading a delegated map
     * property with a missing key throws NoSuchElementException.
     */
    var token: String by values
    var formPaymentToken: String by values
    var productExtraToken: String by values
    var productToken: String by values
    var selectedCardType: String by values
    var securityCodeDynamic: String by values
}
