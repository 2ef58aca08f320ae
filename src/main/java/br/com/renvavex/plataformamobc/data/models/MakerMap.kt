package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator
import com.google.gson.annotations.SerializedName

data class MakerMap(
    @SerializedName("project") var project: String? = "",
    @SerializedName("description") var description: String? = "",
    @SerializedName("Id") var id: Int? = 0,
    @SerializedName("marker") var marker: String? = "",
    @SerializedName("label") var label: String? = "",
    @SerializedName("longitude") var longitude: Double? = 0.0,
    @SerializedName("latitude") var latitude: Double? = 0.0
) : Parcelable {
    /**
     * a description of the kinds of special objects contained in this
     * Parcelable's marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by this Parcelable object instance.
     */
    override fun describeContents(): Int = 0

    /**
     * Flatten this object in to a Parcel
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(project)
        writeString(description)
        // Each nullable number is written as a presence int, followed by the value only when
        // present. For example, id = 7 writes 1, 7, and a null id writes just 0. The record length
        // therefore varies with which fields are set.
        val id = id
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
        writeString(marker)
        writeString(label)
        // longitude is written before latitude, the reverse of the usual pairing. The reader must
        // follow this order, or the two coordinates will swap.
        val longitude = longitude
        if (longitude == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(longitude)
        }
        val latitude = latitude
        if (latitude == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(latitude)
        }
    }

    companion object {

        /**
         * Interface that must be implemented and provided as a public CREATOR
         * field that generates instances of your Parcelable class from a Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<MakerMap> = ModelParcelCreator(1)
    }
}
