/*
 * Holds nine optional LayoutModel values for one irregularity history entry, each filled by Gson
 * from its own JSON key, and writes them into a Parcel. writeToParcel treats every field the same
 * way and follows declaration order, so a reader must consume the fields in exactly that sequence.
 * Each LayoutModel is written inline through its own writeToParcel rather than through
 * writeParcelable. No class name goes into the Parcel, so the reader has to know that every slot
 * holds a LayoutModel.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import com.google.gson.annotations.SerializedName

data class IrregularityHistory(
    @field:SerializedName("address")
    var address: LayoutModel? = null,

    @field:SerializedName("date")
    var date: LayoutModel? = null,

    @field:SerializedName("expirationDate")
    var expirationDate: LayoutModel? = null,

    @field:SerializedName("help")
    var help: LayoutModel? = null,

    @field:SerializedName("licensePlate")
    var licensePlate: LayoutModel? = null,

    @field:SerializedName("number")
    var number: LayoutModel? = null,

    @field:SerializedName("paymentStatus")
    var paymentStatus: LayoutModel? = null,

    @field:SerializedName("status")
    var status: LayoutModel? = null,

    @field:SerializedName("valueString")
    var valueString: LayoutModel? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The flags value is passed unchanged to each nested model.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each model is written as a 0 flag when null, or a 1 flag followed by the model.
        val address = this.address
        if (address == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // If only address is set, the output is 1, then the address data, then eight 0 ints
            // for the remaining fields.
            address.writeToParcel(dest, flags)
        }
        val date = this.date
        if (date == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            date.writeToParcel(dest, flags)
        }
        val expirationDate = this.expirationDate
        if (expirationDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            expirationDate.writeToParcel(dest, flags)
        }
        val help = this.help
        if (help == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            help.writeToParcel(dest, flags)
        }
        val licensePlate = this.licensePlate
        if (licensePlate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            licensePlate.writeToParcel(dest, flags)
        }
        val number = this.number
        if (number == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            number.writeToParcel(dest, flags)
        }
        val paymentStatus = this.paymentStatus
        if (paymentStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paymentStatus.writeToParcel(dest, flags)
        }
        val status = this.status
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            status.writeToParcel(dest, flags)
        }
        val valueString = this.valueString
        if (valueString == null) {
            dest.writeInt(0)
            // The early return is harmless because valueString is the last field written; a field
            // added after it would be lost whenever valueString is null.
            return
        }
        dest.writeInt(1)
        valueString.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * Android looks up this field when it rebuilds an entry from a Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<IrregularityHistory> = ModelCreator(15)
    }
}
