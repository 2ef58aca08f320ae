/*
 * Holds six request fields in the string map params, keyed by property name; the properties
 * delegate to the map, so renaming a property without its key would make reads throw
 * NoSuchElementException.
 */
package app.request

class ShortRequestParams(
	imei: String,
	userToken: String,
	globalid: String,
	stationId: String,
	latitude: String,
	longitude: String
) {

	val params: HashMap<String, String> = HashMap()

	init {
		params["imei"] = imei
		params["userToken"] = userToken
		params["globalid"] = globalid
		params["stationId"] = stationId
		params["latitude"] = latitude
		params["longitude"] = longitude
	}

	var imei: String by params
	var userToken: String by params
	var globalid: String by params
	var stationId: String by params
	var latitude: String by params
	var longitude: String by params
}
