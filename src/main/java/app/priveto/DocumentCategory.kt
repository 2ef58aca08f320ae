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

object RgCategory : DocumentCategory(R.string.doc_category_rg_priveto, R.string.doc_category_rg_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<RgCategory> = MultiParcelCreator(26)
}

object RgFullCategory : DocumentCategory(R.string.doc_category_rg_full_priveto, R.string.doc_category_rg_full_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<RgFullCategory> = MultiParcelCreator(30)
}

object RgDigitalCategory : DocumentCategory(R.string.doc_category_rg_digital_priveto, R.string.doc_category_rg_digital_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<RgDigitalCategory> = MultiParcelCreator(31)
}

object CnhCategory : DocumentCategory(R.string.doc_category_cnh_priveto, R.string.doc_category_cnh_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<CnhCategory> = MultiParcelCreator(23)
}

object CnhFullCategory : DocumentCategory(R.string.doc_category_cnh_full_priveto, R.string.doc_category_cnh_full_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<CnhFullCategory> = MultiParcelCreator(25)
}

object CnhDigitalCategory : DocumentCategory(R.string.doc_category_cnh_digital_priveto, R.string.doc_category_cnh_digital_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<CnhDigitalCategory> = MultiParcelCreator(24)
}

object CtpsCategory : DocumentCategory(R.string.doc_category_ctps_priveto, R.string.doc_category_ctps_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<CtpsCategory> = MultiParcelCreator(27)
}

object RneCategory : DocumentCategory(R.string.doc_category_rne_priveto, R.string.doc_category_rne_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<RneCategory> = MultiParcelCreator(32)
}

object CrlvCategory : DocumentCategory(R.string.doc_category_crlv_priveto, R.string.doc_category_crlv_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<CrlvCategory> = MultiParcelCreator(28)
}

object PassportCategory : DocumentCategory(R.string.doc_category_passport_priveto, R.string.doc_category_passport_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<PassportCategory> = MultiParcelCreator(29)
}

object OtherCategory : DocumentCategory(R.string.doc_category_other_priveto, R.string.doc_category_other_description_priveto, R.drawable.ic_document_priveto) {
    @JvmField
    val CREATOR: Parcelable.Creator<OtherCategory> = MultiParcelCreator(33)
}

