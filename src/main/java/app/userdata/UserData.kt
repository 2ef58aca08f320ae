package app.userdata

/**
 * User fields read by key from the backing map.
 */
class UserData(val map: Map<String, String>) {
	/**
	 * Each property reads map on access and throws NoSuchElementException when its key is absent.
	 */
	val usertext: String by map
	val imei: String by map
	val userToken: String by map
	val globalid: String by map
}
