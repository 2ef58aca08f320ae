package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator
import com.google.gson.annotations.SerializedName

/**
 * Both fields default to null, and writeString carries null through a parcel unchanged.
 */
data class LoginTypeOptions(
    @SerializedName("code") var code: String? = null,
    @SerializedName("label") var label: String? = null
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
        // code is written before label. The reading side must match this order, since a parcel
        // carries no field names.
        writeString(code)
        writeString(label)
    }

    companion object {

        /**
         * Interface that must be implemented and provided as a public CREATOR
         * field that generates instances of your Parcelable class from a Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<LoginTypeOptions> = ModelParcelCreator(0)
    }
}
