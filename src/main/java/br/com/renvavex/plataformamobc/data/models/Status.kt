/*
 * Models a trip's live status, with bike, station, timer, battery and state fields held in mutable
 * properties mapped from JSON keys, and serialises it into a Parcel. Numbers and booleans each get
 * a presence flag ahead of the value, while strings are written bare. The eleven fields go out
 * strictly in declaration order, which is the order any reader must follow.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator2

data class Status(

    @field:JsonField("bikeNumber")
    var bikeNumber: Long? = null,

    @field:JsonField("isIncreasing")
    var isIncreasing: Boolean? = null,

    @field:JsonField("position")
    var position: Long? = null,

    @field:JsonField("stationId")
    var stationId: Long? = null,

    @field:JsonField("stationName")
    var stationName: String? = null,

    @field:JsonField("timer")
    var timer: Long? = null,

    @field:JsonField("bikeType")
    var bikeType: Int? = null,

    @field:JsonField("batteryLevel")
    var batteryLevel: Int? = null,

    @field:JsonField("batteryPercent")
    var batteryPercent: String? = null,

    @field:JsonField("type")
    var type: String? = null,

    // The trip's state code; the pass screen offers ending the trip at state 3.
    @field:JsonField("state")
    var state: Int? = null

) : Parcelable {
    override fun writeToParcel(writeTo: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (this.bikeNumber == null) {
            writeTo.writeInt(0)
        } else {
            writeTo.writeInt(1)
            // Because bikeNumber is a var, Kotlin will not smart-cast it after the null check,
            // hence the !!. A bikeNumber of 42 goes out as int 1 followed by long 42.
            writeTo.writeLong(this.bikeNumber!!)
        }
        // Copying into a local lets the compiler smart-cast the Boolean, which the Long fields
        // above and below get through !! instead.
        val isIncreasing = this.isIncreasing
        if (isIncreasing == null) {
            writeTo.writeInt(0)
        } else {
            writeTo.writeInt(1)
            writeTo.writeInt(if (isIncreasing) 1 else 0)
        }
        if (this.position == null) {
            writeTo.writeInt(0)
        } else {
            writeTo.writeInt(1)
            writeTo.writeLong(this.position!!)
        }
        if (this.stationId == null) {
            writeTo.writeInt(0)
        } else {
            writeTo.writeInt(1)
            writeTo.writeLong(this.stationId!!)
        }
        writeTo.writeString(this.stationName)
        if (this.timer == null) {
            writeTo.writeInt(0)
        } else {
            writeTo.writeInt(1)
            writeTo.writeLong(this.timer!!)
        }
        val bikeType = this.bikeType
        if (bikeType == null) {
            writeTo.writeInt(0)
        } else {
            writeTo.writeInt(1)
            // A bikeType of 2 occupies two ints, 1 and 2, while a null bikeType occupies one int,
            // 0, so a reader must check the flag before reading the value.
            writeTo.writeInt(bikeType)
        }
        val batteryLevel = this.batteryLevel
        if (batteryLevel == null) {
            writeTo.writeInt(0)
        } else {
            writeTo.writeInt(1)
            writeTo.writeInt(batteryLevel)
        }
        // writeString encodes null on its own, so these two fields have no flag.
        writeTo.writeString(this.batteryPercent)
        writeTo.writeString(this.type)
        val state = this.state
        if (state == null) {
            writeTo.writeInt(0)
        } else {
            writeTo.writeInt(1)
            writeTo.writeInt(state)
        }
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = ModelCreator2<Status>(8)
    }
}
