/*
 * Collects seven request fields into the string map params under keys that match the property
 * names; each property reads and writes that map, so a property change is seen in params.
 */
package app.request

class RequestParams(
	imei: String,
	userToken: String,
	globalid: String,
	stationId: String,
	latitude: String,
	longitude: String,
	like: String
) {

	val params: HashMap<String, String> = HashMap()

	init {
		params["imei"] = imei
		params["userToken"] = userToken
		params["globalid"] = globalid
		params["stationId"] = stationId
		params["latitude"] = latitude
		params["longitude"] = longitude
		params["like"] = like
	}

	var imei: String by params
	var userToken: String by params
	var globalid: String by params
	var stationId: String by params
	var latitude: String by params
	var longitude: String by params
	var like: String by params
}
