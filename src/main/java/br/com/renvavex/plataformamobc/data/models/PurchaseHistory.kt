/*
 * Holds one purchase-history entry mapped from JSON keys, with some properties private to the
 * class. It is Parcelable, so it can be passed between Android components. writeToParcel writes
 * the fourteen properties in declaration order, and only the Int id carries a presence flag.
 * CREATOR, built from ModelParcelCreator with index 25, is the platform's entry point for
 * rebuilding the object from that layout.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator
import com.google.gson.annotations.SerializedName

data class PurchaseHistory(
    @field:SerializedName("date")
    var date: String? = null,

    @field:SerializedName("cadQuantity")
    var cadQuantity: String? = null,

    @field:SerializedName("cadQuantityLabel")
    private var cadQuantityLabel: String? = null,

    @field:SerializedName("paymentOption")
    var paymentOption: String? = null,

    @field:SerializedName("price")
    var price: String? = null,

    @field:SerializedName("schedule")
    private var schedule: String? = null,

    @field:SerializedName("creditCard")
    private var finalCard: String? = null,

    @field:SerializedName("type")
    var type: String? = null,

    @field:SerializedName("czad")
    private var czad: String? = null,

    @field:SerializedName("id")
    private var id: Int? = null,

    @field:SerializedName("description")
    private var description: String? = null,

    @field:SerializedName("time")
    var time: String? = null,

    @field:SerializedName("code")
    var code: String? = null,

    @field:SerializedName("tab")
    var tab: String? = null
) : Parcelable {

    companion object {
        // Shared creator that picks the model by its index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseHistory> =
            ModelParcelCreator<PurchaseHistory>(25) as Parcelable.Creator<PurchaseHistory>
    }

    /**
     * Position, not name, defines the parcel layout. Inserting or reordering a line shifts every
     * value that a reader takes after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        dest.writeString(cadQuantity)
        dest.writeString(cadQuantityLabel)
        dest.writeString(paymentOption)
        dest.writeString(price)
        dest.writeString(schedule)
        dest.writeString(finalCard)
        dest.writeString(type)
        dest.writeString(czad)
        // A presence flag, followed by the value only when it is set
        id.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        dest.writeString(description)
        dest.writeString(time)
        dest.writeString(code)
        dest.writeString(tab)
    }

    /**
     * Zero marks that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0
}
