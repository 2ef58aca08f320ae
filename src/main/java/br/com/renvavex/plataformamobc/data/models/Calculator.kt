package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelableCreator

/** The credit calculator of the buy-credits screen: its texts, currency, limits and the values offered. */
data class Calculator(
    @field:JsonField("title")
    val title: String? = "",
    @field:JsonField("maxCredits")
    val maxCredits: Int? = null,
    @field:JsonField("currencySymbol")
    val currencySymbol: String? = "",
    @field:JsonField("cadCurrency")
    val cadCurrency: String? = "",
    @field:JsonField("buttonText")
    val buttonText: String? = "",
    @field:JsonField("minCredits")
    val minCredits: Int? = null,
    @field:JsonField("currencyIconRes")
    val currencyIconRes: Int? = null,
    @field:JsonField("subtitle")
    val subtitle: String? = "",
    @field:JsonField("values")
    val values: ArrayList<Value>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Written in the order ParcelableCreator kind 23 reads; nullable values carry a presence flag. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        writeInt(dest, maxCredits)
        dest.writeString(currencySymbol)
        dest.writeString(cadCurrency)
        dest.writeString(buttonText)
        writeInt(dest, minCredits)
        writeInt(dest, currencyIconRes)
        dest.writeString(subtitle)
        if (values == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(values.size)
            for (value in values) value.writeToParcel(dest, flags)
        }
    }

    private fun writeInt(dest: Parcel, value: Int?) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Calculator> = ParcelableCreator(23)
    }
}
