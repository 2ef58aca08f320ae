/*
 * Holds a JSON-mapped record with a QR code image string, created and expiration strings, an
 * optional nested layout and a value, and flattens these fields into an Android Parcel in a fixed
 * order.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator

class ObmeRix(
    @JsonField("QrCodeImage")
    val qrCodeImage: String = "",
    @JsonField("created")
    val created: String = "",
    @JsonField("expiration")
    val expiration: String = "",
    @JsonField("layout")
    val layout: ObmeRixLayout? = ObmeRixLayout(),
    @JsonField("value")
    val value: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(qrCodeImage)
        parcel.writeString(created)
        parcel.writeString(expiration)
        
        // The 1 or 0 marker tells the reader whether the layout's own fields follow; without it, a
        // null layout would shift every field read after it.
        if (layout != null) {
            parcel.writeInt(1)
            layout.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        
        // The value comes after the layout block, so the reader must handle the marker before it
        // reads the value.
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        // Shared creator; the index selects this model type.
        @JvmField
        val CREATOR: Parcelable.Creator<ObmeRix> = ModelParcelCreator(13)
    }
}
