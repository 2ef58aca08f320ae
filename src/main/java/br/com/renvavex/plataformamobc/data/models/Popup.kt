/*
 * Carries a popup's redirect link, url, title, message and blockNextView flag, filled from JSON
 * keys. It writes them to an Android Parcel in that order, and CREATOR comes from
 * ModelParcelCreator.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.error2.ImageHelpers
import app.parcel3.ModelParcelCreator

data class Popup(
    @JsonField("urlRedirect")
    var urlRedirect: String? = null,

    @JsonField("url")
    var url: String? = null,

    @JsonField("title")
    var title: String? = null,

    @JsonField("message")
    var message: String? = null,

    @JsonField("blockNextView")
    var blockNextView: Boolean? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The four strings go straight to writeString, which accepts null, so no presence markers
        // are written for them.
        dest.writeString(urlRedirect)
        dest.writeString(url)
        dest.writeString(title)
        dest.writeString(message)
        val value = blockNextView
        // A null flag writes only an int 0; otherwise ImageHelpers.writeBoolean is handed 1 and
        // the value.
        if (value == null) {
            dest.writeInt(0)
        } else {
            ImageHelpers.writeBoolean(dest, 1, value)
        }
    }

    companion object {
        @JvmField
    val CREATOR: Parcelable.Creator<br.com.renvavex.plataformamobc.data.models.Popup> = ModelParcelCreator(19)
    }

}
