/*
 * Carries the user update fields as entries of one string map, keyed by property name through
 * delegation, and the field constructor fills all ten keys.
 */
package api.request

import java.util.HashMap

/**
 * As a data class, its equality, hashCode and toString depend on map alone, and toString prints
 * every value.
 */
data class UpdateUserRequest(val map: HashMap<String, String>) {
    var userToken: String by map
    var globalid: String by map
    var name: String by map
    var email: String by map
    var phone: String by map
    var cpf: String by map
    var dob: String by map
    var imei: String by map
    var gender: String by map
    var cnpj: String by map

    constructor(
        userToken: String,
        globalid: String,
        name: String,
        email: String,
        phone: String,
        cpf: String,
        dob: String,
        imei: String,
        gender: String,
        cnpj: String
    ) : this(HashMap()) {
        this.userToken = userToken
        this.globalid = globalid
        this.name = name
        this.email = email
        this.phone = phone
        this.cpf = cpf
        this.dob = dob
        this.imei = imei
        this.gender = gender
        this.cnpj = cnpj
    }
}
