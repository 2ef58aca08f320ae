package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import com.google.gson.annotations.SerializedName

/**
 * Both fields default to empty strings, but null is still accepted and survives parceling, because
 * writeString stores null as null.
 */
data class LayoutSCOption(
    @SerializedName("Option1") var option1: String? = "",
    @SerializedName("Option2") var option2: String? = ""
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
        // option1 is written before option2. The creator must read them back in this same order.
        writeString(option1)
        writeString(option2)
    }

    companion object {

        /**
         * Interface that must be implemented and provided as a public CREATOR
         * field that generates instances of your Parcelable class from a Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<LayoutSCOption> = ModelCreator(28)
    }
}
