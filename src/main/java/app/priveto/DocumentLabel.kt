/*
 * Parcelable label made of a required title and an optional description, with value equality over
 * both and a parcel form of two strings written title first.
 */
package app.priveto

import android.os.Parcel
import android.os.Parcelable
import app.parcel.MultiParcelCreator

class DocumentLabel(
    val title: String,
    val description: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentLabel) return false
        if (title != other.title) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "CafDocumentLabel(title=$title, description=$description)"

    /**
     * A reader must take the title string before the description, which may be written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentLabel> = MultiParcelCreator(22)
    }
}
