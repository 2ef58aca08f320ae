package br.com.renvavex.plataformamobc.data.models

import A7.b_2
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator

data class LegalAgreement(
    @b_2("buttonAccepted") val buttonAccepted: String? = "",
    @b_2("buttonDenied") val buttonDenied: String? = "",
    @b_2("hasLegal") val hasLegal: Boolean? = false,
    @b_2("subtitle") val subtitle: String? = null,
    @b_2("title") val title: String? = null,
    @b_2("url") val url: String? = null,
    @b_2("urlText") val urlText: String? = null,
    @b_2("acceptedLabel") val acceptedLabel: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(buttonAccepted)
        writeString(buttonDenied)
        // hasLegal is a val, so it smart-casts without a local copy. It is written as a presence
        // int and then the value: true writes 1, 1, and null writes a lone 0.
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
