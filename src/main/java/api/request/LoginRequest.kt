/*
 * Stores login and type as the two entries of map, keyed by property name.
 */
package api.request

class LoginRequest(login: String, type: String) {
	val map: HashMap<String,String> = HashMap()
	private var login: String by map
	private var type: String by map

	init {
		this.login = login
		this.type = type
	}
}
