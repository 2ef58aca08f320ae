/*
 * Pairs a name with a token, both read from JSON, and parcels them as two nullable strings, name
 * first. Both default to an empty string rather than null.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator

data class Enterprise(
    @field:JsonField("name")
    val name: String? = ""
    , @field:JsonField("token")
    val token: String? = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Prints only the name, falls back to an empty string when it is null, and never includes the
     * token.
     */
    override fun toString(): String {
        return name ?: ""
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(token)
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Enterprise> = ModelCreator<Enterprise>(4) as Parcelable.Creator<Enterprise>
    }

}
