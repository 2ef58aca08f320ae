/*
 * Holds an image URL, a description and a code read from JSON, each defaulting to an empty string.
 * It parcels them as three nullable strings in declaration order.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator

data class Flag(
    @field:JsonField("urlImagem")
    val urlImagem: String? = ""
    , @field:JsonField("descBandeira")
    val descBandeira: String? = ""
    , @field:JsonField("codBandeira")
    val codBandeira: String? = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Matches the generated data-class format. A default instance prints Flag(urlImagem=,
        // descBandeira=, codBandeira=) because the fields default to empty strings.
        return "Flag(urlImagem=$urlImagem, descBandeira=$descBandeira, codBandeira=$codBandeira)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel values are read back by position, so this URL, description, code sequence is the
        // layout that any reader must follow.
        dest.writeString(urlImagem)
        dest.writeString(descBandeira)
        dest.writeString(codBandeira)
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Flag> = ModelCreator<Flag>(6) as Parcelable.Creator<Flag>
    }

}
