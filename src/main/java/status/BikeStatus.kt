package status

import android.os.Parcel
import android.os.Parcelable

/**
 * What the user does with a bike ticket or station: take a free bike, a reservation, cancelling a
 * reservation, or the problems list. Sent between screens as a parcel holding its name.
 */
enum class BikeStatus : Parcelable {
    AVAILABLE, RESERVED, RESERVED_CANCEL, PROBLEMS_LIST;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        // Reads the name written by writeToParcel back into the constant
        @JvmField
        val CREATOR: Parcelable.Creator<BikeStatus> = object : Parcelable.Creator<BikeStatus> {
            override fun createFromParcel(source: Parcel): BikeStatus = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<BikeStatus?> = arrayOfNulls(size)
        }
    }
}
