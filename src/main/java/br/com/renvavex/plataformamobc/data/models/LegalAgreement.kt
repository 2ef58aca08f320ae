/*
 * Holds the text and options of a legal-consent prompt, filled from JSON by Gson under the keys
 * shown, and flattened into a Parcel by writeToParcel. The CREATOR must read the fields back in
 * exactly the order they are written.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import com.google.gson.annotations.SerializedName

data class LegalAgreement(
    @SerializedName("buttonAccepted") val buttonAccepted: String? = "",
    @SerializedName("buttonDenied") val buttonDenied: String? = "",
    @SerializedName("hasLegal") val hasLegal: Boolean? = false,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("urlText") val urlText: String? = null,
    @SerializedName("acceptedLabel") val acceptedLabel: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(buttonAccepted)
        writeString(buttonDenied)
        // A nullable Boolean becomes a presence int, then its value: null writes 0 alone, true
        // writes 1 then 1, and false writes 1 then 0.
        if (hasLegal == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hasLegal) 1 else 0)
        }
        writeString(subtitle)
        writeString(title)
        writeString(url)
        writeString(urlText)
        writeString(acceptedLabel)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LegalAgreement> = ModelCreator(29)
    }
}
