/*
 * Reads four values from a supplied map by property name; reading one whose key is missing throws
 * NoSuchElementException.
 */
package api.request

data class UpdateProfilePictureRequest(val map: Map<String,String>) {
	val globalid: String by map
	val userToken: String by map
	val profilePicture: String by map
	val imei: String by map
}
