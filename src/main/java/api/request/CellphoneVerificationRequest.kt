/*
 * Holds a cellphone, country code and type as three entries of map, keyed by property name.
 */
package api.request

class CellphoneVerificationRequest(cellphone: String, countryCode: String, type: String) {
	val map: HashMap<String,String> = HashMap()
	private var cellphone: String by map
	private var countryCode: String by map
	private var type: String by map

	init {
		this.cellphone = cellphone
		this.countryCode = countryCode
		this.type = type
	}
}
