/*
 * Bundles a station's colour strings, icon URLs and mini label, all optional, and writes them to a
 * Parcel as nine strings with no presence flags.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator2

data class StationColor(
    @field:JsonField("iconColor")
    val iconColor: String? = null,

    @field:JsonField("labelColor")
    val labelColor: String? = null,

    @field:JsonField("labelMiniColor")
    val labelMiniColor: String? = null,

    @field:JsonField("borderColor")
    val borderColor: String? = null,

    @field:JsonField("iconMiniColor")
    val iconMiniColor: String? = null,

    @field:JsonField("iconURL")
    val iconURL: String? = null,

    @field:JsonField("iconURLSelected")
    val iconURLSelected: String? = null,

    @field:JsonField("iconMiniURLSelected")
    val iconMiniURLSelected: String? = null,

    @field:JsonField("labelMini")
    val labelMini: String? = null

) : Parcelable {
    override fun writeToParcel(writeTo: Parcel, flags: Int) {
        // This order is the parcel's only layout. Reading the strings back in any other order
        // would swap values without any error, for example putting a colour into a URL field.
        writeTo.writeString(this.iconColor)
        writeTo.writeString(this.labelColor)
        writeTo.writeString(this.labelMiniColor)
        writeTo.writeString(this.borderColor)
        writeTo.writeString(this.iconMiniColor)
        writeTo.writeString(this.iconURL)
        writeTo.writeString(this.iconURLSelected)
        writeTo.writeString(this.iconMiniURLSelected)
        writeTo.writeString(this.labelMini)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = ModelCreator2<StationColor>(7)
    }
}
