/*
 * Carries a card brand's image address, description and numeric code from JSON via Gson and across
 * Android components as a Parcelable. Fields are written and read in the same order.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CreditCardBrand(
        @SerializedName("imageUrl") var imageUrl: String? = "",
        @SerializedName("description") var description: String? = "",
        @SerializedName("brandCode") var brandCode: Int? = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    // A nullable brand code is written as a presence flag (0 or 1) followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
        writeString(imageUrl)
        writeString(description)
        // For example, a code of 7 writes 1 then 7, while null writes a single 0.
        brandCode.let { value ->
            if (value == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(value)
            }
        }
    }
}

companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CreditCardBrand> = object : Parcelable.Creator<CreditCardBrand> {
        // Arguments run left to right, so the flag is read before the code, and the code is read
        // only when the flag is nonzero.
        override fun createFromParcel(source: Parcel): CreditCardBrand = CreditCardBrand(
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt()
        )

        override fun newArray(size: Int): Array<CreditCardBrand?> = arrayOfNulls(size)
    }
}
}
