/*
 * Holds Pix request form fields: each delegated property reads and writes values under its own
 * name, so init fills the keys userToken, globalId and productToken, and params returns that same
 * map.
 */
package app.payment.pix

import java.util.HashMap

class PixRequest (userToken: String, globalId: String, productToken: String) {

    val values: HashMap<String, String> = HashMap()
    // The form as the presenters read it
    val params: HashMap<String, String> get() = values

    var userToken: String by values
    private var globalId: String by values
    private var productToken: String by values

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.productToken = productToken
    }
}
