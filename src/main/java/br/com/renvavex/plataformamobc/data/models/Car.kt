package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelableCreator

/** A car of the user: plate, model, brand, colour, whether it is the default one, and its token. */
data class Car(
    @field:JsonField("licensePlate")
    val licensePlate: String? = "",
    @field:JsonField("model")
    val model: String? = "",
    @field:JsonField("brand")
    val brand: String? = "",
    @field:JsonField("color")
    val color: String? = "",
    @field:JsonField("defaultCar")
    val defaultCar: Boolean? = false,
    @field:JsonField("vehicleToken")
    val vehicleToken: String? = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Written in the order ParcelableCreator kind 24 reads; defaultCar carries a presence flag. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(licensePlate)
        dest.writeString(model)
        dest.writeString(brand)
        dest.writeString(color)
        if (defaultCar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (defaultCar) 1 else 0)
        }
        dest.writeString(vehicleToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Car> = ParcelableCreator(24)
    }
}
