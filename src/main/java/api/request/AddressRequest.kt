/*
 * Collects nine address values into map, keyed by property name, with map as the only public view
 * of them.
 */
package api.request

class AddressRequest(globalid: String, userToken: String, zipcode: String,
					 address: String, district: String, city: String,
					 state: String, number: String, addInfo: String) {
	/**
	 * Each private property below reads and writes this map under its own name, so each assignment
	 * in init adds that key.
	 */
	val map: HashMap<String,String> = HashMap()
	private var globalid: String by map
	private var userToken: String by map
	private var zipcode: String by map
	private var address: String by map
	private var district: String by map
	private var city: String by map
	private var state: String by map
	private var number: String by map
	private var addInfo: String by map

	init {
		this.globalid = globalid
		this.userToken = userToken
		this.zipcode = zipcode
		this.address = address
		this.district = district
		this.city = city
		this.state = state
		this.number = number
		this.addInfo = addInfo
	}
}
