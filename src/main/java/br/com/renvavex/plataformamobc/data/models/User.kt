/*
 * Holds one user's profile, validation flags, credit and balance figures, and nested popup, wallet
 * and layout objects, each filled from the JSON key named in its annotation. The class is
 * Parcelable, so a User can be flattened into a Parcel and rebuilt through CREATOR. writeToParcel
 * sets the byte order, and the creator must read back in that same order. equals, hashCode and
 * toString cover all 36 constructor properties, including the private ones. Any property added to
 * the constructor must be added to all four methods, or copies will compare or unparcel wrongly.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator2
import app.error2.ImageHelpers as ParcelWriter

class User (
    @field:JsonField("userToken") val userToken: String? = null,
    @field:JsonField("profileImage") var profileImage: String? = null,
    @field:JsonField("dob") val dob: String? = null,
    @field:JsonField("cpf") val cpf: String? = null,
    @field:JsonField("cnpj") val cnpj: String? = null,
    @field:JsonField("name") val name: String? = null,
    @field:JsonField("address") val address: Address? = null,
    @field:JsonField("isEmailValidated") val isEmailValidated: Boolean? = null,
    @field:JsonField("isCnpj") val isCnpj: Boolean? = null,
    @field:JsonField("isCpfValidated") val isCpfValidated: Boolean? = null,
    @field:JsonField("isCellphoneValidated") val isCellphoneValidated: Boolean? = null,
    @field:JsonField("isEnableToUpdate") val isEnableToUpdate: Boolean? = null,
    @field:JsonField("imei") private val imei: String? = null,
    @field:JsonField("email") val email: String? = null,
    @field:JsonField("cellphone") val cellphone: String? = null,
    @field:JsonField("gender") val gender: String? = "",
    @field:JsonField("credit") val credit: String? = null,
    @field:JsonField("creditCadValue") val creditCadValue: Double? = null,
    @field:JsonField("creditValue") private val creditValue: Double? = null,
    @field:JsonField("creditCad") val creditCad: String? = null,
    @field:JsonField("balance") val balance: String? = null,
    @field:JsonField("globalId") val globalId: String? = null,
    @field:JsonField("imageVersion") val imageVersion: String? = null,
    @field:JsonField("projectImage") private val projectImage: String? = null,
    @field:JsonField("userType") val userType: Int? = null,
    @field:JsonField("globalIdEmpresa") private val globalIdEmpresa: Int? = null,
    @field:JsonField("WalletRenvavex") val walletRenvavex: WalletRenvavex? = null,
    @field:JsonField("legalAgreement") val legalAgreement: LegalAgreement? = null,
    @field:JsonField("irregularityPopup") val irregularityPopup: IrregularityPopup? = null,
    @field:JsonField("Selfie") private val selfie: Selfie? = null,
    @field:JsonField("SelfieCAF") val selfieCAF: SelfieCAF? = null,
    @field:JsonField("videoPopup") val videoPopup: VideoPopup? = null,
    @field:JsonField("OpenPurchaseCount") val openPurchaseCount: Int? = null,
    @field:JsonField("checkTokenPopup") val checkTokenPopup: CheckTokenPopup? = null,
    @field:JsonField("layout") val layout: Layout? = null,
    @field:JsonField("showBalance") val showBalance: Boolean? = null
): Parcelable {
    // The profile the vehicle cards check is the user's type (2: elderly).
    val profileType: Int? get() = userType
    // The map's header shows the user (name with balance) under the showBalance flag.
    val showName: Boolean? get() = showBalance


    // Returning 0 declares that the parceled form carries no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Checks identity first, then the type, then compares every property with ==, which delegates
    // to the nested types' own equals for address, wallet, popups, selfies and layout. It returns
    // false at the first mismatch, so the order only affects speed, not the result.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A subclass instance passes this `is` check, so equality here is not limited to the exact
        // class.
        if (other !is User) return false

        if (userToken != other.userToken) {
            return false
        }
        if (profileImage != other.profileImage) {
            return false
        }
        if (dob != other.dob) {
            return false
        }
        if (cpf != other.cpf) {
            return false
        }
        if (cnpj != other.cnpj) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (address != other.address) {
            return false
        }
        if (isEmailValidated != other.isEmailValidated) {
            return false
        }
        if (isCnpj != other.isCnpj) {
            return false
        }
        if (isCpfValidated != other.isCpfValidated) {
            return false
        }
        if (isCellphoneValidated != other.isCellphoneValidated) {
            return false
        }
        if (isEnableToUpdate != other.isEnableToUpdate) {
            return false
        }
        // Private properties take part too, so two users that differ only in imei, creditValue,
        // projectImage, globalIdEmpresa or selfie are not equal even though callers cannot read
        // those values.
        if (imei != other.imei) {
            return false
        }
        if (email != other.email) {
            return false
        }
        if (cellphone != other.cellphone) {
            return false
        }
        if (gender != other.gender) {
            return false
        }
        if (credit != other.credit) {
            return false
        }
        if (creditCadValue != other.creditCadValue) {
            return false
        }
        if (creditValue != other.creditValue) {
            return false
        }
        if (creditCad != other.creditCad) {
            return false
        }
        if (balance != other.balance) {
            return false
        }
        if (globalId != other.globalId) {
            return false
        }
        if (imageVersion != other.imageVersion) {
            return false
        }
        if (projectImage != other.projectImage) {
            return false
        }
        if (userType != other.userType) {
            return false
        }
        if (globalIdEmpresa != other.globalIdEmpresa) {
            return false
        }
        if (walletRenvavex != other.walletRenvavex) {
            return false
        }
        if (legalAgreement != other.legalAgreement) {
            return false
        }
        if (irregularityPopup != other.irregularityPopup) {
            return false
        }
        if (selfie != other.selfie) {
            return false
        }
        if (selfieCAF != other.selfieCAF) {
            return false
        }
        if (videoPopup != other.videoPopup) {
            return false
        }
        if (openPurchaseCount != other.openPurchaseCount) {
            return false
        }
        if (checkTokenPopup != other.checkTokenPopup) {
            return false
        }
        if (layout != other.layout) {
            return false
        }
        if (showBalance != other.showBalance) {
            return false
        }
        return true
    }

    // Folds each property's hash into the running total as result = 31 * result + hash, with null
    // adding 0. It walks the same properties in the same order as equals, so equal users produce
    // equal hashes. Worked example: if only userToken is set, with hash h, the first step gives h,
    // and each of the 35 later steps multiplies by 31, giving h * 31^35. That product wraps around
    // on Int overflow, which is normal for hash arithmetic.
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (userToken?.hashCode() ?: 0)
        result = 31 * result + (profileImage?.hashCode() ?: 0)
        result = 31 * result + (dob?.hashCode() ?: 0)
        result = 31 * result + (cpf?.hashCode() ?: 0)
        result = 31 * result + (cnpj?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (isEmailValidated?.hashCode() ?: 0)
        result = 31 * result + (isCnpj?.hashCode() ?: 0)
        result = 31 * result + (isCpfValidated?.hashCode() ?: 0)
        result = 31 * result + (isCellphoneValidated?.hashCode() ?: 0)
        result = 31 * result + (isEnableToUpdate?.hashCode() ?: 0)
        result = 31 * result + (imei?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (cellphone?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (credit?.hashCode() ?: 0)
        result = 31 * result + (creditCadValue?.hashCode() ?: 0)
        result = 31 * result + (creditValue?.hashCode() ?: 0)
        result = 31 * result + (creditCad?.hashCode() ?: 0)
        result = 31 * result + (balance?.hashCode() ?: 0)
        result = 31 * result + (globalId?.hashCode() ?: 0)
        result = 31 * result + (imageVersion?.hashCode() ?: 0)
        result = 31 * result + (projectImage?.hashCode() ?: 0)
        result = 31 * result + (userType?.hashCode() ?: 0)
        result = 31 * result + (globalIdEmpresa?.hashCode() ?: 0)
        result = 31 * result + (walletRenvavex?.hashCode() ?: 0)
        result = 31 * result + (legalAgreement?.hashCode() ?: 0)
        result = 31 * result + (irregularityPopup?.hashCode() ?: 0)
        result = 31 * result + (selfie?.hashCode() ?: 0)
        result = 31 * result + (selfieCAF?.hashCode() ?: 0)
        result = 31 * result + (videoPopup?.hashCode() ?: 0)
        result = 31 * result + (openPurchaseCount?.hashCode() ?: 0)
        result = 31 * result + (checkTokenPopup?.hashCode() ?: 0)
        result = 31 * result + (layout?.hashCode() ?: 0)
        result = 31 * result + (showBalance?.hashCode() ?: 0)
        return result
    }

    // Builds the text from the current property values, including private ones and nested objects'
    // own toString output. The label for openPurchaseCount is spelled OpenPurchaseCount, which
    // matches the JSON key rather than the property.
    override fun toString() =
        "User(userToken=$userToken, profileImage=$profileImage, dob=$dob, cpf=$cpf, cnpj=$cnpj, name=$name, address=$address, isEmailValidated=$isEmailValidated, isCnpj=$isCnpj, isCpfValidated=$isCpfValidated, isCellphoneValidated=$isCellphoneValidated, isEnableToUpdate=$isEnableToUpdate, imei=$imei, email=$email, cellphone=$cellphone, gender=$gender, credit=$credit, creditCadValue=$creditCadValue, creditValue=$creditValue, creditCad=$creditCad, balance=$balance, globalId=$globalId, imageVersion=$imageVersion, projectImage=$projectImage, userType=$userType, globalIdEmpresa=$globalIdEmpresa, walletRenvavex=$walletRenvavex, legalAgreement=$legalAgreement, irregularityPopup=$irregularityPopup, selfie=$selfie, selfieCAF=$selfieCAF, videoPopup=$videoPopup, OpenPurchaseCount=$openPurchaseCount, checkTokenPopup=$checkTokenPopup, layout=$layout, showBalance=$showBalance)"

    // Nullable non-string values are preceded by a presence flag: 0 for null, 1 otherwise.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel.writeString accepts null, so string properties need no separate presence marker.
        // The order of these calls is the wire format; reordering, adding or removing a write
        // without matching the reading side shifts every later value.
        dest.writeString(userToken)
        dest.writeString(profileImage)
        dest.writeString(dob)
        dest.writeString(cpf)
        dest.writeString(cnpj)
        dest.writeString(name)
        // Nested objects are written by calling their own writeToParcel directly after the marker,
        // not through writeParcelable, so no class name goes into the Parcel. The reader has to
        // know the concrete type at each position.
        if (address == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            address.writeToParcel(dest, flags)
        }
        if (isEmailValidated == null) {
            dest.writeInt(0)
        } else {
            // The value 1 passed here fills the non-null branch of the marker scheme. The helper
            // receives the marker together with the value instead of a separate writeInt(1) call.
            ParcelWriter.writeBoolean(dest, 1, isEmailValidated)
        }
        if (isCnpj == null) {
            dest.writeInt(0)
        } else {
            ParcelWriter.writeBoolean(dest, 1, isCnpj)
        }
        if (isCpfValidated == null) {
            dest.writeInt(0)
        } else {
            ParcelWriter.writeBoolean(dest, 1, isCpfValidated)
        }
        if (isCellphoneValidated == null) {
            dest.writeInt(0)
        } else {
            ParcelWriter.writeBoolean(dest, 1, isCellphoneValidated)
        }
        if (isEnableToUpdate == null) {
            dest.writeInt(0)
        } else {
            ParcelWriter.writeBoolean(dest, 1, isEnableToUpdate)
        }
        // imei, email, cellphone, gender and credit are plain strings, so they are written back to
        // back with no markers, just like the first six.
        dest.writeString(imei)
        dest.writeString(email)
        dest.writeString(cellphone)
        dest.writeString(gender)
        dest.writeString(credit)
        // The two Double values follow the same 0-or-1 pattern, but through the helper's double
        // writer. Their relative order, creditCadValue then creditValue, matches the constructor.
        if (creditCadValue == null) {
            dest.writeInt(0)
        } else {
            ParcelWriter.writeDouble(dest, 1, creditCadValue)
        }
        if (creditValue == null) {
            dest.writeInt(0)
        } else {
            ParcelWriter.writeDouble(dest, 1, creditValue)
        }
        dest.writeString(creditCad)
        dest.writeString(balance)
        dest.writeString(globalId)
        dest.writeString(imageVersion)
        dest.writeString(projectImage)
        // The Int values userType and globalIdEmpresa go through the integer writer with marker 1
        // when present. A null writes a single 0 and nothing else, so the reader must check that
        // int before deciding whether a value follows.
        if (userType == null) {
            dest.writeInt(0)
        } else {
            ParcelWriter.writeInteger(dest, 1, userType)
        }
        if (globalIdEmpresa == null) {
            dest.writeInt(0)
        } else {
            ParcelWriter.writeInteger(dest, 1, globalIdEmpresa)
        }
        // The run from walletRenvavex to selfieCAF writes each nested object as a 0, or as a 1
        // followed by that object's own fields. A change to any nested class's write order
        // therefore also changes the bytes inside a User.
        if (walletRenvavex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            walletRenvavex.writeToParcel(dest, flags)
        }
        if (legalAgreement == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            legalAgreement.writeToParcel(dest, flags)
        }
        if (irregularityPopup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            irregularityPopup.writeToParcel(dest, flags)
        }
        if (selfie == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            selfie.writeToParcel(dest, flags)
        }
        if (selfieCAF == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            selfieCAF.writeToParcel(dest, flags)
        }
        if (videoPopup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            videoPopup.writeToParcel(dest, flags)
        }
        // openPurchaseCount sits between videoPopup and checkTokenPopup, in constructor order, so
        // it is read as an integer at that position and not grouped with the other Int values.
        if (openPurchaseCount == null) {
            dest.writeInt(0)
        } else {
            ParcelWriter.writeInteger(dest, 1, openPurchaseCount)
        }
        if (checkTokenPopup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            checkTokenPopup.writeToParcel(dest, flags)
        }
        if (layout == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            layout.writeToParcel(dest, flags)
        }
        // For the last property, the null branch writes its 0 and returns early. This has the same
        // effect as the if/else used above, since nothing is written after showBalance.
        if (showBalance == null) {
            dest.writeInt(0)
            return
        }
        ParcelWriter.writeBoolean(dest, 1, showBalance)
    }

    // Android looks up a static field named CREATOR on every Parcelable class. @JvmField exposes
    // this companion property as that static field instead of hiding it behind a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = ModelCreator2(12)
    }
}
