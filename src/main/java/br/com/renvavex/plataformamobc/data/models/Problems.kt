/*
 * Groups two optional lists of BikeProblem, one for bike problems and one for station problems,
 * read from JSON. It writes both to an Android Parcel, bike list first, and CREATOR comes from
 * ModelParcelCreator.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator

data class Problems(
    @JsonField("bikeProblems")
    var bikeProblem: MutableList<br.com.renvavex.plataformamobc.data.models.BikeProblem>? = null,

    @JsonField("stationProblems")
    var stationProblems: MutableList<br.com.renvavex.plataformamobc.data.models.BikeProblem>? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each list writes 0 when null, and otherwise 1, its size and every element. A two-item
        // list gives 1, 2, then the two entries, while an empty non-null list gives 1, 0.
        if (bikeProblem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val _list = bikeProblem
            dest.writeInt(_list!!.size)
            for (i in _list) {
                i.writeToParcel(dest, flags)
            }
        }
        if (stationProblems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val _list = stationProblems
            dest.writeInt(_list!!.size)
            for (i in _list) {
                i.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<br.com.renvavex.plataformamobc.data.models.Problems> =
            ModelParcelCreator(22)
    }

}
