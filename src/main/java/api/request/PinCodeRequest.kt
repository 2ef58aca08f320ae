/*
 * Stores a cellphone token and pin code as two map entries named after the properties.
 */
package api.request

class PinCodeRequest(cellphoneToken: String, pinCode: String) {
	val map: HashMap<String,String> = HashMap()
	private var cellphoneToken: String by map
	private var pinCode: String by map

	init {
		this.cellphoneToken = cellphoneToken
		this.pinCode = pinCode
	}
}
