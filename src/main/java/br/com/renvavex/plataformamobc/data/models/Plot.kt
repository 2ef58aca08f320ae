/*
 * Holds seven nullable parts of a plot, read from JSON keys through JsonField: one Station and six
 * fields typed as Bike. writeToParcel writes them into an Android Parcel in declaration order, so
 * any reader must consume them in that same order. CREATOR comes from ModelParcelCreator.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator

data class Plot (
    @JsonField("station") val station: Station? = Station(),
    @JsonField("bike") val bike: Bike? = Bike(),
    @JsonField("pos") val pos: Bike? = Bike(),
    @JsonField("agent") val agent: Bike? = Bike(),
    @JsonField("meters") val meters: Bike? = Bike(),
    @JsonField("sensor") val sensor: Bike? = Bike(),
    @JsonField("kml") val kml: Bike? = Bike()
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field is written as a single int 0 when null, or as an int 1 followed by the nested
     * object's own parcel data. With all defaults this gives seven 1 markers, each followed by its
     * object's data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.station == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.station.writeToParcel(dest, flags)
        }
        if (this.bike == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.bike.writeToParcel(dest, flags)
        }
        if (this.pos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.pos.writeToParcel(dest, flags)
        }
        if (this.agent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.agent.writeToParcel(dest, flags)
        }
        if (this.meters == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.meters.writeToParcel(dest, flags)
        }
        if (this.sensor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.sensor.writeToParcel(dest, flags)
        }
        if (this.kml == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.kml.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
    val CREATOR: Parcelable.Creator<br.com.renvavex.plataformamobc.data.models.Plot> = ModelParcelCreator(18)
    }

}
