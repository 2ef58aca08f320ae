package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelableCreator

/** A bank slip (boleto) issued for a credit purchase: its code, value and the texts the slip screen shows. */
data class Boleto(
    @field:JsonField("code")
    val code: String? = "",
    @field:JsonField("value")
    val value: Double? = null,
    @field:JsonField("caption")
    val caption: String? = "",
    @field:JsonField("label")
    val label: String? = "",
    @field:JsonField("summary")
    val summary: String? = "",
    @field:JsonField("hint")
    val hint: String? = "",
    @field:JsonField("subtitle")
    val subtitle: String? = "",
    @field:JsonField("shareText")
    private val shareText: String? = ""
) : Parcelable {

    /** The text shared when the user shares the slip. */
    fun getShareText(): String? = shareText

    override fun describeContents(): Int = 0

    /** Written in the order ParcelableCreator kind 21 reads; the value carries a presence flag. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(value)
        }
        dest.writeString(caption)
        dest.writeString(label)
        dest.writeString(summary)
        dest.writeString(hint)
        dest.writeString(subtitle)
        dest.writeString(shareText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Boleto> = ParcelableCreator(21)
    }
}
