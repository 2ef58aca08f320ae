/*
 * Holds one purchase record mapped from JSON, where each @field:SerializedName ties a property to
 * its key. It also makes the record Parcelable so it can travel between Android components.
 * writeToParcel flattens the thirteen properties in declaration order. CREATOR, built from
 * ModelParcelCreator with index 24, is what the platform calls to rebuild the object, so reading
 * has to follow that same order.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator
import com.google.gson.annotations.SerializedName

data class Purchase(

    @field:SerializedName("QrCodeImage")
    val qrCodeImage: String? = "",

    @field:SerializedName("QrCodeLocation")
    val qrCodeLocation: String? = "",

    @field:SerializedName("date")
    val date: String? = "",

    @field:SerializedName("help")
    val help: String? = "",

    @field:SerializedName("number")
    val number: String? = "",

    @field:SerializedName("receiptUrl")
    val receiptUrl: String? = "",

    @field:SerializedName("status")
    val status: String? = "",

    @field:SerializedName("statusColor")
    val statusColor: String? = "",

    @field:SerializedName("title")
    val title: String? = "",

    @field:SerializedName("type")
    val type: String? = "",

    @field:SerializedName("valid")
    val valid: Boolean? = false,

    @field:SerializedName("validReceipt")
    val validReceipt: Boolean? = false,

    @field:SerializedName("value")
    val value: String? = ""

) : Parcelable {

    companion object {
        // Shared creator that picks the model by its index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Purchase> = ModelParcelCreator<Purchase>(24) as Parcelable.Creator<Purchase>
    }

    /**
     * writeString accepts null, so the nullable strings need no flag. A Parcel stores no field
     * names, so any reader must take values back in exactly this sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(qrCodeImage)
        dest.writeString(qrCodeLocation)
        dest.writeString(date)
        dest.writeString(help)
        dest.writeString(number)
        dest.writeString(receiptUrl)
        dest.writeString(status)
        dest.writeString(statusColor)
        dest.writeString(title)
        dest.writeString(type)
        // A presence flag, followed by the value only when it is set
        valid.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } }
        // This uses the same encoding as valid. true writes 1 then 1, false writes 1 then 0, and
        // null writes a single 0, so a reader must check the first int before reading a second
        // one.
        validReceipt.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } }
        dest.writeString(value)
    }

    /**
     * Zero marks that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0
}
