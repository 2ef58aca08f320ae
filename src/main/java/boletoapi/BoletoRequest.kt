package boletoapi

/** The boleto form (ws36): the user, their globalId and the token of what is bought (credit package, rate or open debt). */
class BoletoRequest(userToken: String, globalId: String, productToken: String) {
    // Fields keyed by property name, sent as the request's form
    val params = HashMap<String, String>()

    var userToken: String by params
    var globalId: String by params
    var productToken: String by params

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.productToken = productToken
    }
}
