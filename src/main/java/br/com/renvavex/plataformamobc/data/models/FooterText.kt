/*
 * Holds a text, a description and a URL from JSON, all nullable and null by default. It parcels
 * them as three strings in declaration order.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator

data class FooterText(
    @field:JsonField("text")
    var text: String? = null
    , @field:JsonField("description")
    var description: String? = null
    , @field:JsonField("url")
    var url: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Null fields print literally, so a default instance gives FooterText(text=null,
        // description=null, url=null).
        return "FooterText(text=$text, description=$description, url=$url)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence markers are needed because Parcel.writeString records nulls itself.
        // Reordering these calls would change the parcel layout that readers depend on.
        dest.writeString(text)
        dest.writeString(description)
        dest.writeString(url)
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<FooterText> = ModelCreator<FooterText>(7) as Parcelable.Creator<FooterText>
    }

}
