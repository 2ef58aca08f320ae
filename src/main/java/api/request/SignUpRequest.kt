/*
 * Holds the sign-up fields in one string map through delegated properties, so each property reads
 * and writes the entry keyed by its own name, such as CNPJ or passaport. That map is flattened
 * into a Parcel as a count followed by key and value strings, and ParcelCreator rebuilds the
 * object on the other side.
 */
package api.request

import api.request.ParcelCreator
import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap

class SignUpRequest(val map: HashMap<String, String>) : Parcelable {
    var name: String by map
    var email: String by map
    var cellphoneToken: String by map
    var isCnpj: String by map
    var CNPJ: String by map
    var cpf: String by map
    var password: String by map
    var dob: String by map
    /**
     * The field constructor never sets imei, so its key stays absent: reading it throws
     * NoSuchElementException, and it is not parcelled until it is assigned.
     */
    var imei: String by map
    var advertiseAgreement: String by map
    var gender: String by map
    var passaport: String by map
    var cellphone: String by map
    var countryCode: String by map
    var firebaseToken: String by map

    constructor(
        name: String,
        email: String,
        cellphone: String,
        countryCode: String,
        cpf: String,
        CNPJ: String,
        password: String,
        dob: String,
        advertiseAgreement: String,
        isCnpj: String,
        gender: String,
        passaport: String,
        cellphoneToken: String,
        firebaseToken: String
    ) : this(HashMap()) {
        this.name = name
        this.email = email
        this.cellphone = cellphone
        this.countryCode = countryCode
        this.cpf = cpf
        this.CNPJ = CNPJ
        this.password = password
        this.dob = dob
        this.advertiseAgreement = advertiseAgreement
        this.isCnpj = isCnpj
        this.gender = gender
        this.passaport = passaport
        this.cellphoneToken = cellphoneToken
        this.firebaseToken = firebaseToken
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many key and value pairs follow, and
        // entries go out in HashMap order, which is unspecified.
        dest.writeInt(map.size)
        for (entry in map) {
            dest.writeString(entry.key)
            dest.writeString(entry.value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignUpRequest> = ParcelCreator(7)
    }
}
