/*
 * Holds one station's details, each read from the JSON key named in its JsonField annotation, and
 * flattens them into an Android Parcel so they can be passed between components. writeToParcel
 * writes the fields in constructor order. Strings go in directly, and every other nullable field
 * is guarded by a presence marker. Nested Position items and the Status value append their own
 * data to the same parcel. Parcel values are read back by position, so whatever rebuilds instances
 * through CREATOR has to consume them in exactly this order and layout.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator

data class DestinationStation(
    @field:JsonField("address")
    var address: String? = null
    , @field:JsonField("availableSpot")
    var availableSpot: Long? = null
    , @field:JsonField("bikeMaintenanceQuantity")
    var bikeMaintenanceQuantity: Int? = null
    , @field:JsonField("bikeQuantity")
    var bikeQuantity: Int? = null
    , @field:JsonField("childrensStation")
    var childrensStation: Boolean? = null
    , @field:JsonField("distance")
    var distance: String? = null
    , @field:JsonField("isFavoriteStation")
    var isFavoriteStation: Boolean? = null
    , @field:JsonField("latitude")
    var latitude: Double? = null
    , @field:JsonField("longitude")
    var longitude: Double? = null
    , @field:JsonField("name")
    var name: String? = null
    , @field:JsonField("position")
    var position: ArrayList<Position>? = null
    , @field:JsonField("stationCapacity")
    var stationCapacity: Long? = null
    , @field:JsonField("stationId")
    var stationId: Long? = null
    , @field:JsonField("stationStatus")
    var stationStatus: Status? = null
) : Parcelable {

    /**
     * Reports no content flags, so the parcel is not marked as carrying special objects such as
     * file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by 0 (absent) or 1 (present)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Strings carry no presence marker because Parcel.writeString records null itself, so
        // address, distance and name are written straight in.
        dest.writeString(address)
        val availableSpot = this.availableSpot
        if (availableSpot == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(availableSpot)
        }
        val bikeMaintenanceQuantity = this.bikeMaintenanceQuantity
        if (bikeMaintenanceQuantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bikeMaintenanceQuantity)
        }
        val bikeQuantity = this.bikeQuantity
        if (bikeQuantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bikeQuantity)
        }
        val childrensStation = this.childrensStation
        if (childrensStation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A Boolean takes two ints when present. True is written as 1 then 1, false as 1 then
            // 0, and null as a single 0.
            dest.writeInt(if (childrensStation) 1 else 0)
        }
        dest.writeString(distance)
        val isFavoriteStation = this.isFavoriteStation
        if (isFavoriteStation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isFavoriteStation) 1 else 0)
        }
        val latitude = this.latitude
        if (latitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Coordinates are written as full doubles, so no precision is lost in the round trip.
            dest.writeDouble(latitude)
        }
        val longitude = this.longitude
        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        }
        dest.writeString(name)
        val position = this.position
        if (position == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The element count comes before the items so a reader knows how many Position entries
            // follow. An empty list writes 1 then 0 and no items.
            dest.writeInt(position.size)
            for (item in position) {
                // Each Position appends its own fields to the same parcel and receives the
                // caller's flags unchanged.
                item.writeToParcel(dest, flags)
            }
        }
        val stationCapacity = this.stationCapacity
        if (stationCapacity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(stationCapacity)
        }
        val stationId = this.stationId
        if (stationId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(stationId)
        }
        val stationStatus = this.stationStatus
        if (stationStatus == null) {
            dest.writeInt(0)
            // Returning early is safe only because stationStatus is the last field, so nothing has
            // to follow its absence marker.
            return
        }
        dest.writeInt(1)
        stationStatus.writeToParcel(dest, flags)
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DestinationStation> = ModelCreator<DestinationStation>(3) as Parcelable.Creator<DestinationStation>
    }

}
