/*
 * Holds a global id and user token as two entries of map, keyed by property name.
 */
package api.request

class GlobalIdTokenRequest(globalid: String, userToken: String) {
	val map: HashMap<String,String> = HashMap()
	private var globalid: String by map
	private var userToken: String by map

	init {
		this.globalid = globalid
		this.userToken = userToken
	}
}
