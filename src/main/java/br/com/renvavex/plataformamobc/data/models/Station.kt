/*
 * Carries a map station's display settings and its list of Pino markers, read from JSON and
 * written field by field into a Parcel. Each marker is written through its own writeToParcel, so
 * the whole list travels in the same parcel right after its count.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator2

data class Station(

    @field:JsonField("show")
    val show: Boolean? = null,

    @field:JsonField("nameFilter")
    val nameFilter: String? = null,

    @field:JsonField("markers")
    val markers: ArrayList<Pino>? = null,

    @field:JsonField("icon")
    val icon: String? = null,

    @field:JsonField("activated")
    val activated: Boolean? = null

) : Parcelable {
    override fun writeToParcel(writeTo: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (this.show == null) {
            writeTo.writeInt(0)
        } else {
            writeTo.writeInt(1)
            writeTo.writeInt(if (this.show) 1 else 0)
        }
        writeTo.writeString(this.nameFilter)
        if (this.markers == null) {
            writeTo.writeInt(0)
        } else {
            writeTo.writeInt(1)
            val n = this.markers.size
            // The count tells a reader how many markers follow. An empty list writes 1 then 0,
            // while a null list writes only 0, so the two cases stay distinguishable.
            writeTo.writeInt(n)
            for (x in 0 until n)
                this.markers[x].writeToParcel(writeTo, flags)
        }
        writeTo.writeString(this.icon)
        if (this.activated == null) {
            writeTo.writeInt(0)
        } else {
            writeTo.writeInt(1)
            writeTo.writeInt(if (this.activated) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = ModelCreator2<Station>(6)
    }
}
