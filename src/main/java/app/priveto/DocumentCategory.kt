package app.priveto

import android.os.Parcel
import android.os.Parcelable
import app.parcel.MultiParcelCreator
import com.dorlemex.priveto.R

/**
 * The cards of the document selection screen: each groups the documents of one kind and has a
 * title, a description and an icon. Parcelled as a single int, the object itself is shared.
 */
sealed class DocumentCategory(val titleRes: Int, val descriptionRes: Int, val iconRes: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}

object ProofOfAddressCategory : DocumentCategory(R.string.doc_category_rg_priveto, R.string.doc_category_rg_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<ProofOfAddressCategory> = MultiParcelCreator(26)
}

object BackSideCategory : DocumentCategory(R.string.doc_category_rg_full_priveto, R.string.doc_category_rg_full_description_priveto, R.drawable.ic_document_priveto)

object ExpiredStatus : DocumentCategory(R.string.doc_category_rg_digital_priveto, R.string.doc_category_rg_digital_description_priveto, R.drawable.ic_document_priveto)

object ReadStatusNone : DocumentCategory(R.string.doc_category_cnh_priveto, R.string.doc_category_cnh_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<ReadStatusNone> = MultiParcelCreator(23)
}

object DriverLicenseCategory : DocumentCategory(R.string.doc_category_cnh_full_priveto, R.string.doc_category_cnh_full_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<DriverLicenseCategory> = MultiParcelCreator(25)
}

object IdentityCardCategory : DocumentCategory(R.string.doc_category_cnh_digital_priveto, R.string.doc_category_cnh_digital_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<IdentityCardCategory> = MultiParcelCreator(24)
}

object CtpsStepType : DocumentCategory(R.string.doc_category_ctps_priveto, R.string.doc_category_ctps_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<CtpsStepType> = MultiParcelCreator(27)
}

object RneStepType : DocumentCategory(R.string.doc_category_rne_priveto, R.string.doc_category_rne_description_priveto, R.drawable.ic_document_priveto)

object InsuranceCategory : DocumentCategory(R.string.doc_category_crlv_priveto, R.string.doc_category_crlv_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<InsuranceCategory> = MultiParcelCreator(28)
}

object PassportStepType : DocumentCategory(R.string.doc_category_passport_priveto, R.string.doc_category_passport_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<PassportStepType> = MultiParcelCreator(29)
}

object OtherCategory : DocumentCategory(R.string.doc_category_other_priveto, R.string.doc_category_other_description_priveto, R.drawable.ic_document_priveto)

/** The RG front-and-back category under the name the selection's sorting uses. */
typealias ApprovedStatus = ProofOfAddressCategory

