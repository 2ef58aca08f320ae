/*
 * Gathers seven login values into map, one entry per property name; map is the only public view of
 * them.
 */
package api.request

class FullLoginRequest(login: String, userPassword: String, firebaseToken: String,
					   userToken: String, countryCode: String, safetynetToken: String, loginType: String) {
	val map: HashMap<String,String> = HashMap()
	private var login: String by map
	private var userPassword: String by map
	private var safetynetToken: String by map
	private var firebaseToken: String by map
	private var userToken: String by map
	private var countryCode: String by map
	private var loginType: String by map

	/**
	 * Every delegated property is assigned here, so map ends up with exactly seven keys.
	 */
	init {
		this.login = login
		this.userPassword = userPassword
		this.safetynetToken = safetynetToken
		this.firebaseToken = firebaseToken
		this.userToken = userToken
		this.countryCode = countryCode
		this.loginType = loginType
	}
}
