/*
 * Wraps an optional Plot under the JSON key "plot" and makes it Parcelable. Equality, hashing and
 * the text form all rest on that one field, and its parcel form is a presence int followed by the
 * plot's own parcel data.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator
import JsonKey.JsonField

class MapPlot(
    @field:JsonField("plot")
    val plot: Plot? = Plot()
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapPlot) return false

        if (plot != other.plot) return false

        return true
    }

    override fun hashCode(): Int {
        // A null plot hashes to 0, matching equals, which treats two null plots as equal.
        return plot?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MapPlot(plot=$plot)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The local copy lets the null check smart-cast the property to a non-null Plot.
        val plot = plot
        // A leading 0/1 marks whether a plot follows
        if (plot == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        plot.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapPlot> = ModelParcelCreator(2)
    }
}
