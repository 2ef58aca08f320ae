/*
 * Holds one card's details, filled from JSON through Gson's SerializedName keys, and lets the card
 * travel between Android components as a Parcelable. writeToParcel flattens the nine properties in
 * constructor order, and CREATOR.createFromParcel reads them back in that same order. Together the
 * two form one wire format, so they must change together.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CreditCard(
        @SerializedName("isCorporative") var isCorporative: Boolean? = null,
        @SerializedName("label") var label: String? = null,
        @SerializedName("number") var number: String? = null,
        @SerializedName("defaultCard") var defaultCard: Boolean? = null,
        @SerializedName("cardtoken") var cardtoken: String? = null,
        @SerializedName("brand") var brand: String? = null,
        @SerializedName("image") var image: String? = null,
        @SerializedName("isSecurityCodeDynamic") var isSecurityCodeDynamic: Boolean? = null,
        @SerializedName("cvv") var cvv: String? = null
) : Parcelable {

    /**
     * No file descriptors or other special contents are written, so the mask is 0.
     */
    override fun describeContents(): Int = 0


    // Nullable values are written as a presence flag (0 or 1) followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // For example, false writes 1 then 0, true writes 1 then 1, and null writes only 0,
            // which takes one int instead of two.
            isCorporative.let { value ->
                if (value == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (value) 1 else 0)
                }
            }
            // writeString accepts null, so the nullable strings need no presence flag.
            writeString(label)
            writeString(number)
            defaultCard.let { value ->
                if (value == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (value) 1 else 0)
                }
            }
            writeString(cardtoken)
            writeString(brand)
            writeString(image)
            isSecurityCodeDynamic.let { value ->
                if (value == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (value) 1 else 0)
                }
            }
            writeString(cvv)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditCard> = object : Parcelable.Creator<CreditCard> {
            // Kotlin evaluates arguments left to right, so each flag is read just before its
            // value. When the flag is 0, the value read is skipped and reading goes on with the
            // next string, which matches a null that was written as a single int.
            override fun createFromParcel(source: Parcel): CreditCard = CreditCard(
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    source.readString()
            )

            override fun newArray(size: Int): Array<CreditCard?> = arrayOfNulls(size)
        }
    }

}
