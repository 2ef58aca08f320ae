/*
 * Parcelable holder pairing two optional strings with an optional map coordinate, written in the
 * same order that ModelCreator's code 19 reads them back.
 */
package app.parcel3

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

data class ItemPolyline(val description: String?, val sectorToken: String?, val latLng: LatLng?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(sectorToken)
        dest.writeParcelable(latLng, flags)
    }

    companion object {
        /**
         * Reordering the writes in writeToParcel without changing that branch would misread every
         * field.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ItemPolyline> = ModelCreator<ItemPolyline>(19) as Parcelable.Creator<ItemPolyline>
    }
}
