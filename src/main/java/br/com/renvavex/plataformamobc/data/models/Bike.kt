/*
 * Carries bike data read from JSON (visibility, filter name, Pino markers, icon, KML and two
 * status flags) and writes it to a Parcel in declaration order. Each nullable boolean and the
 * marker list writes 0 when null and otherwise passes a 1 tag to ImageHelpers, so the reading side
 * must follow the same sequence.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.error2.ImageHelpers
import app.parcel2.ParcelableCreator

data class Bike(

    @field:JsonField("show")
    val show: Boolean? = null,

    @field:JsonField("nameFilter")
    val nameFilter: String? = null,

    @field:JsonField("markers")
    val markers: ArrayList<Pino>? = null,

    @field:JsonField("icon")
    private val icon: String? = null,

    @field:JsonField("kml")
    val kml: String? = null,

    @field:JsonField("activated")
    val activated: Boolean? = null,

    @field:JsonField("status")
    private val status: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (show == null)
            dest.writeInt(0)
        else ImageHelpers.writeBoolean(dest, 1, show)
        dest.writeString(nameFilter)
        // For non-null markers, ImageHelpers.writeList gets the 1 tag and the list, and each Pino
        // then appends its own fields after that call.
        if (markers == null)
            dest.writeInt(0)
        else {
            ImageHelpers.writeList(dest, 1, markers)
            for (i in markers)
                i.writeToParcel(dest, flags)
        }
        // icon and status are private, yet they are still written, so they survive parceling even
        // though other classes cannot read them.
        dest.writeString(icon)
        dest.writeString(kml)
        if (activated == null)
            dest.writeInt(0)
        else ImageHelpers.writeBoolean(dest, 1, activated)
        if (status == null)
            dest.writeInt(0)
        else ImageHelpers.writeBoolean(dest, 1, status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bike> = ParcelableCreator(16)
    }
}
