/*
 * Puts userToken and globalId into params under their property names through map delegation.
 */
package request

class UserTokenRequest(userToken: String, globalId: String) {
    val params: HashMap<String, String> = HashMap()
    private var userToken: String by params
    private var globalId: String by params

    init {
        this.userToken = userToken
        this.globalId = globalId
    }
}
