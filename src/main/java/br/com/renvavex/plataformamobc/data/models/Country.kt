/*
 * Describes a country entry with an active flag and five string fields, and copies it to and from
 * an Android Parcel. writeToParcel and the Parcel constructor keep one shared field order.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable

data class Country (
    @JsonField("active")
    var active: Boolean? = false,
    @JsonField("flag")
    var flag: String? = "",
    @JsonField("countryCode")
    var countryCode: String? = "",
    @JsonField("mask")
    var mask: String? = "",
    @JsonField("name")
    var name: String? = "",
    @JsonField("shortName")
    var shortName: String? = "",

) : Parcelable {

    /**
     * The active flag comes first in the parcel, so a misread here would shift every string after
     * it. true is stored as 1 then 1 and read back as true, while null is stored as a lone 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * 0 means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    // A nullable flag is written as a 0 (null) or a 1 followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val active = this.active
        if (active == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (active) 1 else 0)
        }
        dest.writeString(flag)
        dest.writeString(countryCode)
        dest.writeString(mask)
        dest.writeString(name)
        dest.writeString(shortName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Country> = object : Parcelable.Creator<Country> {
            override fun createFromParcel(parcel: Parcel): Country {
                return Country(parcel)
            }

            override fun newArray(size: Int): Array<Country?> {
                return arrayOfNulls(size)
            }
        }
    }

}
