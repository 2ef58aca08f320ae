package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class LayoutSC(
    @SerializedName("buttonLabel") var buttonLabel: String? = "",
    @SerializedName("buttonLabelTryAgain") var buttonLabelTryAgain: String? = "",
    @SerializedName("description") var description: String? = "",
    @SerializedName("options") var options: ArrayList<Options>? = arrayListOf(),
    @SerializedName("title") var title: String? = "",
    @SerializedName("isDocumentStorage") var isDocumentStorage: Boolean? = false,
    @SerializedName("documentTypeConfig") var documentTypeConfig: ArrayList<String>? = arrayListOf()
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
        writeString(buttonLabel)
        writeString(buttonLabelTryAgain)
        writeString(description)
        val options = options
        // A null list is written as a single 0, and an empty list as 1 then 0, so the reader can
        // tell null apart from empty.
        if (options == null) {
            writeInt(0)
        } else {
            // presence marker, then size and items
            writeInt(1)
            writeInt(options.size)
            // Each option writes its fields inline right after the size, with no separator, so
            // items are read back by count.
            options.forEach { option -> option.writeToParcel(dest, flags) }
        }
        writeString(title)
        // The property is copied to a local because it is a mutable var, which lets the null check
        // smart-cast for the write below.
        val isDocumentStorage = isDocumentStorage
        if (isDocumentStorage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // A Boolean is written as a presence flag and then 1 or 0. For example, false writes
            // 1, 0 and null writes a lone 0.
            writeInt(if (isDocumentStorage) 1 else 0)
        }
        // writeStringList records a null list itself, so no presence marker precedes it.
        writeStringList(documentTypeConfig)
    }

    companion object {

        /**
         * Interface that must be implemented and provided as a public CREATOR
         * field that generates instances of your Parcelable class from a Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<LayoutSC> = ModelCreator(27)
    }
}
