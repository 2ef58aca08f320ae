/*
 * Groups a layout description with lists of open and paid purchases, and serializes them into a
 * Parcel in that order. Each part is preceded by an int 0 when null. Otherwise the layout writes a
 * 1 and then itself, and each list goes through ImageHelpers.writeList followed by one
 * writeToParcel call per Purchase. ModelParcelCreator handles reading, so it depends on this
 * order.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.error2.ImageHelpers
import app.parcel3.ModelParcelCreator

data class PaymentHistory(
    @field:JsonField("layout") val layout: PaymentHistoryLayout? = PaymentHistoryLayout(),
    @field:JsonField("openPurchases") val openPurchases: ArrayList<Purchase>? = ArrayList(),
    @field:JsonField("paidPurchases") val paidPurchases: ArrayList<Purchase>? = ArrayList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (layout == null) {
            writeInt(0)
        } else {
            writeInt(1)
            layout?.writeToParcel(this, flags)
        }
        if (openPurchases == null) {
            writeInt(0)
        } else {
            // writes the presence flag and the size, then each element in order
            val size = ImageHelpers.writeList(this, 1, openPurchases)
            for (index in 0 until size) {
                openPurchases[index].writeToParcel(this, flags)
            }
        }
        if (paidPurchases == null) {
            writeInt(0)
        } else {
            // Same scheme as openPurchases, so a reader sees every open-purchase element before
            // the paid list's marker.
            val size = ImageHelpers.writeList(this, 1, paidPurchases)
            for (index in 0 until size) {
                paidPurchases[index].writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentHistory> = ModelParcelCreator<PaymentHistory>(10)
    }
}
