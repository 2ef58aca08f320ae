/*
 * Holds an id, a Long number and three strings, all nullable with null defaults, and copies them
 * to and from an Android Parcel. writeToParcel and the Parcel constructor must follow the same
 * order, and CREATOR rebuilds instances from a parcel.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable

data class WelroFen(
    @JsonField("id")
    var id: Int? = null,
    @JsonField("number")
    var number: Long? = null,
    @JsonField("name")
    var name: String? = null,
    @JsonField("token")
    var token: String? = null,
    @JsonField("icon")
    var icon: String? = null,
) : Parcelable {

    /**
     * number must be read with readLong because it is written with writeLong. For number 42 the
     * parcel holds int 1 then long 42, and a null id holds only int 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun describeContents() = 0

    // Nullable numbers are written as a 0 (null) or a 1 followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val id = this.id
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        val number = this.number
        if (number == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(number)
        }
        dest.writeString(name)
        dest.writeString(token)
        dest.writeString(icon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WelroFen> = object : Parcelable.Creator<WelroFen> {
            override fun createFromParcel(parcel: Parcel): WelroFen {
                return WelroFen(parcel)
            }

            // Lets the platform allocate a typed array of the given size, filled with nulls.
            override fun newArray(size: Int): Array<WelroFen?> {
                return arrayOfNulls(size)
            }
        }
    }

}
