/*
 * Describes one position with its number, status, bike type and battery figures, filled from JSON
 * keys. It writes them to an Android Parcel in declaration order, and CREATOR comes from
 * ModelParcelCreator.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.error2.ImageHelpers
import app.parcel3.ModelParcelCreator

data class Position(
    @JsonField("positionNumber")
    var positionNumber: Long? = null,

    @JsonField("status")
    var status: String? = null,

    @JsonField("bikeType")
    var bikeType: Int? = null,

    @JsonField("batteryLevel")
    var batteryLevel: Int? = null,

    @JsonField("batteryPercent")
    var batteryPercent: String? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val value = positionNumber
        // Nullable numbers get a presence int first: null writes only 0, while a value such as 42
        // writes 1 and then the long 42.
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(value)
        }
        dest.writeString(status)
        val type = bikeType
        // When present, bikeType and batteryLevel go through ImageHelpers.writeInteger with 1, but
        // a null value still writes a bare 0.
        if (type == null) {
            dest.writeInt(0)
        } else {
            ImageHelpers.writeInteger(dest, 1, type)
        }
        val level = batteryLevel
        if (level == null) {
            dest.writeInt(0)
        } else {
            ImageHelpers.writeInteger(dest, 1, level)
        }
        dest.writeString(batteryPercent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<br.com.renvavex.plataformamobc.data.models.Position> =
            ModelParcelCreator(20)
    }

}
