/*
 * Models a problem with an id, a title and a list of Item entries read from JSON, and writes them
 * to an Android Parcel. CREATOR comes from ModelParcelCreator.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator

data class Problem(
    @JsonField("id")
    var id: Int = 0,

    @JsonField("title")
    var title: String = "",

    @JsonField("items")
    var items: MutableList<br.com.renvavex.plataformamobc.data.models.Item> = ArrayList(),
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        // The count comes before the items so a reader knows how many entries follow; an empty
        // list writes just 0.
        dest.writeInt(items.size)
        for (i in items) {
            i.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<br.com.renvavex.plataformamobc.data.models.Problem> =
            ModelParcelCreator(21)
    }

}
