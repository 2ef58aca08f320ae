/*
 * Carries user registration data as a string map that backs every delegated property and is
 * written to a Parcel. The secondary constructor fills 28 keys, with empty strings for defaults
 * and for the seven address fields. The primary constructor takes any prebuilt map as it is.
 * writeToParcel serializes map, and CREATOR rebuilds instances.
 */
package api.request

import api.request.ParcelCreator
import android.os.Parcel
import android.os.Parcelable

class UserRegistrationRequest(val map: HashMap<String,String>) : Parcelable {
	/**
	 * The primary constructor runs first with an empty map, so the map aliases exist before this
	 * body writes through the delegates.
	 */
	constructor(
			name: String = "",
			email: String = "",
			cellphone: String = "",
			cpf: String = "",
			cnpj: String = "",
			elderly: String = "",
			password: String = "",
			dob: String = "",
			advertiseAgreement: String = "",
			enterpriseToken: String = "",
			street: String = "",
			block: String = "",
			lot: String = "",
			picture: String = "",
			iscnpj: String = "",
			gender: String = "",
			countryCode: String = "",
			passaport: String = "",
			safetynetToken: String = "",
			firebaseToken: String = "",
			cellphoneToken: String = ""
	) : this(HashMap<String,String>()) {
		this.name = name
		this.email = email
		this.cellphone = cellphone
		this.cpf = cpf
		this.cnpj = cnpj
		this.elderly = elderly
		this.password = password
		this.dob = dob
		this.advertiseAgreement = advertiseAgreement
		this.enterpriseToken = enterpriseToken
		this.street = street
		this.block = block
		this.lot = lot
		this.picture = picture
		this.iscnpj = iscnpj
		this.gender = gender
		this.safetynetToken = safetynetToken
		this.passaport = passaport
		this.countryCode = countryCode
		this.firebaseToken = firebaseToken
		this.cellphoneToken = cellphoneToken
		// Address fields are not parameters, so they start as empty strings. After this body map
		// has 28 keys but none for imei, so reading imei throws NoSuchElementException until it is
		// set.
		this.zipcode = ""
		this.address = ""
		this.district = ""
		this.city = ""
		this.state = ""
		this.number = ""
		this.addInfo = ""
	}

	// Address fields are delegated through these aliases, all of which share the same map
	val streetMap = map
	val zipcodeMap = map
	val addressMap = map
	val districtMap = map
	val cityMap = map
	val stateMap = map
	val numberMap = map
	val addInfoMap = map

	var name: String by map
	var email: String by map
	var cellphone: String by map
	var cpf: String by map
	var cnpj: String by map
	var password: String by map
	var dob: String by map
	var elderly: String by map
	var imei: String by map
	var advertiseAgreement: String by map
	var enterpriseToken: String by map
	var street: String by streetMap
	var block: String by map
	var lot: String by map
	var picture: String by map
	var iscnpj: String by map
	var gender: String by map
	var safetynetToken: String by map
	var passaport: String by map
	var countryCode: String by map
	var firebaseToken: String by map
	var cellphoneToken: String by map
	var zipcode: String by zipcodeMap
	var address: String by addressMap
	var district: String by districtMap
	var city: String by cityMap
	var state: String by stateMap
	var number: String by numberMap
	var addInfo: String by addInfoMap

	override fun describeContents() = 0

	/**
	 * Writes the entry count, then each key followed by its value, in HashMap iteration order. For
	 * example, a map from the secondary constructor gives 28 and then 56 strings.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		val length = map.size
		dest.writeInt(length)
		map.forEach {
			dest.writeString(it.key)
			dest.writeString(it.value)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<UserRegistrationRequest> = ParcelCreator(6)
	}
}
