/*
 * Holds one station's data, mapped from JSON keys by the JsonField annotations, and flattens it
 * into an Android Parcel. writeToParcel writes the fourteen properties in constructor order. Each
 * nullable non-string value is guarded by an int marker: a lone 0 for null, otherwise 1 followed
 * by the value, written inline or through an ImageHelpers call. Nested Position elements and the
 * Status object write themselves into the same parcel. Reading back is left to the shared
 * ModelParcelCreator, so the write order here is the sequence a reader must follow.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.error2.ImageHelpers
import app.parcel3.ModelParcelCreator

data class OriginStation(
    @field:JsonField("address") var address: String? = null,
    @field:JsonField("availableSpot") var availableSpot: Long? = null,
    @field:JsonField("bikeMaintenanceQuantity") var bikeMaintenanceQuantity: Int? = null,
    @field:JsonField("bikeQuantity") var bikeQuantity: Int? = null,
    @field:JsonField("childrensStation") var childrensStation: Boolean? = null,
    @field:JsonField("distance") var distance: String? = null,
    @field:JsonField("isFavoriteStation") var isFavoriteStation: Boolean? = null,
    @field:JsonField("latitude") var latitude: Double? = null,
    @field:JsonField("longitude") var longitude: Double? = null,
    @field:JsonField("name") var name: String? = null,
    @field:JsonField("position") var position: ArrayList<Position>? = null,
    @field:JsonField("stationCapacity") var stationCapacity: Long? = null,
    @field:JsonField("stationId") var stationId: Long? = null,
    @field:JsonField("stationStatus") var stationStatus: Status? = null
) : Parcelable {


    /**
     * Returning 0 means no special contents, such as file descriptors, are reported for this
     * object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Marker example: availableSpot = 42 writes int 1 then long 42. availableSpot = null writes a
     * single int 0 and nothing else, so a reader must check the marker before reading a long.
     */
    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        // Strings skip the marker because Parcel.writeString accepts null itself.
        writeString(address)
        if (availableSpot == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(availableSpot!!)
        }
        if (bikeMaintenanceQuantity == null) {
            writeInt(0)
        } else {
            // The 1 passed here is the same presence marker written inline for the Long fields,
            // and the helper receives the unwrapped Int.
            ImageHelpers.writeInteger(this, 1, bikeMaintenanceQuantity!!)
        }
        if (bikeQuantity == null) {
            writeInt(0)
        } else {
            ImageHelpers.writeInteger(this, 1, bikeQuantity!!)
        }
        if (childrensStation == null) {
            writeInt(0)
        } else {
            ImageHelpers.writeBoolean(this, 1, childrensStation!!)
        }
        writeString(distance)
        if (isFavoriteStation == null) {
            writeInt(0)
        } else {
            ImageHelpers.writeBoolean(this, 1, isFavoriteStation!!)
        }
        if (latitude == null) {
            writeInt(0)
        } else {
            ImageHelpers.writeDouble(this, 1, latitude!!)
        }
        if (longitude == null) {
            writeInt(0)
        } else {
            ImageHelpers.writeDouble(this, 1, longitude!!)
        }
        writeString(name)
        // position is copied to a local val because it is a mutable var, which Kotlin will not
        // smart-cast after a null check. The local is non-null inside the else branch.
        val positions = position
        if (positions == null) {
            writeInt(0)
        } else {
            // writes the presence flag and the size, then each element in order
            val size = ImageHelpers.writeList(this, 1, positions)
            // The loop is bounded by the count writeList returns, not by positions.size. Each
            // Position appends its own fields right after the previous one.
            for (index in 0 until size) {
                positions[index].writeToParcel(this, flags)
            }
        }
        if (stationCapacity == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(stationCapacity!!)
        }
        if (stationId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(stationId!!)
        }
        if (stationStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Status serializes itself into this parcel after the 1 marker, receiving the same
            // flags.
            stationStatus?.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OriginStation> = ModelParcelCreator<OriginStation>(8)
    }
}
