/*
 * Groups the rates, problems, KML, enterprises and projects of a bike project read from JSON and
 * writes them to a Parcel in that order. Each field starts with 0 when null. A present list writes
 * 1, its size and every element, except rate, which goes through ImageHelpers.writeList before its
 * elements are looped. The reading side must mirror this order and tagging exactly.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.error2.ImageHelpers
import app.parcel2.ParcelableCreator

data class BikeProject(

    @field:JsonField("rate")
    var rate: ArrayList<Rate>? = null,

    @field:JsonField("problems")
    var problems: List<Problem>? = null,

    @field:JsonField("kml")
    var kml: Kml? = null,

    @field:JsonField("enterprise")
    val enterprises: List<Enterprise>? = null,

    @field:JsonField("projects")
    val projects: List<Project>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (rate == null)
            dest.writeInt(0)
        else {
            ImageHelpers.writeList(dest, 1, rate!!)
            for (i in rate!!)
                i.writeToParcel(dest, flags)
        }

        if (problems == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(problems!!.size)
            for (i in problems!!)
                i.writeToParcel(dest, flags)
        }

        // kml is a single object, so it writes only the 1 tag and its own fields, with no size.
        if (kml == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            kml!!.writeToParcel(dest, flags)
        }

        // enterprises and projects are val, so the null check smart-casts them and no !! is
        // needed, unlike the var fields above.
        if (enterprises == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(enterprises.size)
            for (i in enterprises)
                i.writeToParcel(dest, flags)
        }

        if (projects == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(projects.size)
            for (i in projects)
                i.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BikeProject> = ParcelableCreator(18)
    }
}
