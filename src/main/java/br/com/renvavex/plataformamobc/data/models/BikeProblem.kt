/*
 * Carries one bike problem entry (sequence, description and Id) from JSON and writes it to a
 * Parcel. The two strings go through writeString, then Id is written as a lone 0 when null or
 * through ImageHelpers.writeInteger with a 1 tag.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.error2.ImageHelpers
import app.parcel2.ParcelableCreator

data class BikeProblem(

    @field:JsonField("sequence")
    private val sequence: String? = null,

    @field:JsonField("description")
    private val description: String? = null,

    @field:JsonField("Id")
    private val Id: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(sequence)
        dest.writeString(description)
        if (Id == null)
            dest.writeInt(0)
        else ImageHelpers.writeInteger(dest, 1, Id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BikeProblem> = ParcelableCreator(17)
    }
}
