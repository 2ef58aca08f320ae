/*
 * Holds one bike rate whose nullable fields are filled from the JSON keys named in each
 * annotation, and writes it into an Android Parcel. Any reader must take values in the same order
 * they are written.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelableCreator

data class BikeRate(
    @field:JsonField("price")
    var price: String? = null,
    @field:JsonField("description")
    var description: String? = null,
    @field:JsonField("Id")
    var Id: String? = null,
    @field:JsonField("title")
    var title: String? = null,
    @field:JsonField("subtitle")
    var subtitle: String? = null,
    @field:JsonField("defaultRate")
    var defaultRate: Boolean? = null,
    @field:JsonField("defaultValue")
    var defaultValue: Boolean? = null,
    @field:JsonField("rateToken")
    var rateToken: String? = null,
    @field:JsonField("priceValue")
    var priceValue: Double? = null,
    @field:JsonField("type")
    var type: String? = null,
    @field:JsonField("timeLabel")
    var timeLabel: String? = null,
    @field:JsonField("priceCZAD")
    var priceCZAD: String? = null
) : Parcelable {
    override fun describeContents() = 0
    /**
     * The write order is the wire format: adding, removing or reordering a line shifts every later
     * value for the reader.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(price)
        writeString(description)
        writeString(Id)
        writeString(title)
        writeString(subtitle)
        // Nullable values are preceded by a presence flag: 0 = null, 1 = value follows
        defaultRate.let { if (it == null) writeInt(0) else { writeInt(1); writeInt(if (it) 1 else 0) } }
        // Same scheme as defaultRate: false writes 1 then 0, and null writes a single 0, so each
        // Boolean takes one or two ints.
        defaultValue.let { if (it == null) writeInt(0) else { writeInt(1); writeInt(if (it) 1 else 0) } }
        writeString(rateToken)
        // For example, 4.5 writes flag 1 and then the double 4.5.
        priceValue.let { if (it == null) writeInt(0) else { writeInt(1); writeDouble(it) } }
        writeString(type)
        writeString(timeLabel)
        writeString(priceCZAD)
    }

    companion object {
        // Shared creator; 19 selects this type
        @JvmField
        val CREATOR: Parcelable.Creator<BikeRate> = ParcelableCreator(19)
    }
}
