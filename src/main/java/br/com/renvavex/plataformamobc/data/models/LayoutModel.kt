package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import com.google.gson.annotations.SerializedName

/**
 * Every field may be null and defaults to null. writeString stores null itself, so these fields
 * need no presence marker.
 */
data class LayoutModel(
    @SerializedName("text") var text: String? = null,
    @SerializedName("textColor") var textColor: String? = null,
    @SerializedName("value") var value: String? = null,
    @SerializedName("valueColor") var valueColor: String? = null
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
        // Fields are written in declaration order. A parcel carries no field names, so the reading
        // side must consume them in exactly this order.
        writeString(text)
        writeString(textColor)
        writeString(value)
        writeString(valueColor)
    }

    companion object {

        /**
         * Interface that must be implemented and provided as a public CREATOR
         * field that generates instances of your Parcelable class from a Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<LayoutModel> = ModelCreator(26)
    }
}
