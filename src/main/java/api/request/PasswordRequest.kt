/*
 * Stores a request token and password as two map entries named after the properties.
 */
package api.request

class PasswordRequest(requestToken: String, password: String) {
	val map: HashMap<String,String> = HashMap()
	private var requestToken: String by map
	private var password: String by map

	init {
		this.requestToken = requestToken
		this.password = password
	}
}
