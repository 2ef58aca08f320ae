/*
 * Pairs a project's name with its projectId from JSON and writes them to an Android Parcel, name
 * first. CREATOR comes from ModelParcelCreator.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.error2.ImageHelpers
import app.parcel3.ModelParcelCreator

data class Project(
    @JsonField("name")
    val name: String? = null,

    @JsonField("projectId")
    val projectId: Int? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        val value = projectId
        // A missing projectId writes only an int 0; otherwise ImageHelpers.writeInteger gets 1 and
        // the id.
        if (value == null) {
            dest.writeInt(0)
        } else {
            ImageHelpers.writeInteger(dest, 1, value)
        }
    }

    companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<br.com.renvavex.plataformamobc.data.models.Project> = ModelParcelCreator(23)
    }

}
