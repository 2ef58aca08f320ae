/*
 * Holds an irregularity summary that Gson fills: a flag, two text values, a token and a list of
 * Vehicle models. It writes all of them into a Parcel in declaration order, which is the layout
 * CREATOR must read back. Unlike InboxMessage, its properties start as false, empty strings and an
 * empty list, but any of them can still be set to null.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.error2.ImageHelpers as ParcelWriters
import app.parcel3.ModelCreator
import com.google.gson.annotations.SerializedName

data class Irregularity(
    @field:SerializedName("hasIrregularity")
    var hasIrregularity: Boolean? = false,

    @field:SerializedName("valueString")
    var valueString: String? = "",

    @field:SerializedName("TotalQuantity")
    var totalQuantity: String? = "",

    @field:SerializedName("irregularityToken")
    var irregularityToken: String? = "",

    @field:SerializedName("vehicles")
    var vehicles: ArrayList<Vehicle>? = ArrayList()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null value is written as a 0 flag; otherwise a 1 flag precedes the value.
        val hasIrregularity = this.hasIrregularity
        if (hasIrregularity == null) {
            dest.writeInt(0)
        } else {
            ParcelWriters.writeBoolean(dest, 1, hasIrregularity)
        }
        dest.writeString(valueString)
        dest.writeString(totalQuantity)
        dest.writeString(irregularityToken)
        val vehicles = this.vehicles
        if (vehicles == null) {
            dest.writeInt(0)
            // Leaving here is harmless only while vehicles stays the last field written.
            return
        }
        // Writes the flag and the list size, then each vehicle in order.
        val size = ParcelWriters.writeList(dest, 1, vehicles)
        var index = 0
        // With two vehicles the output is flag 1, size 2, then vehicle 0 and vehicle 1, each
        // written inline with no flag of its own.
        while (index < size) {
            val vehicle = vehicles[index]
            index++
            vehicle.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Irregularity> = ModelCreator(14)
    }
}
