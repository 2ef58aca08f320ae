/*
 * Keeps the three request fields in one HashMap, and the properties delegate to it by name. The
 * map keys are therefore userToken, globalId and productToken.
 */
package app.session2

class ObmeRixRequest(userToken: String, globalId: String, productToken: String) {

    @JvmField
    val values = HashMap<String, String>()
    // The form as the presenters read it
    val params: HashMap<String, String> get() = values

    var userToken: String by values
    var globalId: String by values
    var productToken: String by values

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.productToken = productToken
    }
}
