/*
 * Carries the texts, links and check flag of a token popup and copies them to and from an Android
 * Parcel. writeToParcel and the Parcel constructor must visit the nine fields in the same order,
 * since the parcel holds no names. CREATOR rebuilds instances on the receiving side.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable

data class CheckTokenPopup(
    @JsonField("buttonAccepted")
    var buttonAccepted: String? = "",
    @JsonField("buttonDenied")
    var buttonDenied: String? = "",
    @JsonField("description")
    var description: String? = "",
    @JsonField("hasCheck")
    var hasCheck: Boolean? = false,
    @JsonField("subtitle")
    var subtitle: String? = "",
    @JsonField("title")
    var title: String? = "",
    @JsonField("url")
    var url: String? = "",
    @JsonField("urlImage")
    var urlImage: String? = "",
    @JsonField("urlText")
    var urlText: String? = "",
) : Parcelable {

    /**
     * Arguments are evaluated left to right, so the flag's presence int is read before its value.
     * hasCheck false travels as 1 then 0 and comes back false, while null travels as a single 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun describeContents() = 0

    // A nullable flag is written as a 0 (null) or a 1 followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(buttonAccepted)
        dest.writeString(buttonDenied)
        dest.writeString(description)
        val hasCheck = this.hasCheck
        if (hasCheck == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasCheck) 1 else 0)
        }
        dest.writeString(subtitle)
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(urlImage)
        dest.writeString(urlText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckTokenPopup> = object : Parcelable.Creator<CheckTokenPopup> {
            override fun createFromParcel(parcel: Parcel): CheckTokenPopup {
                return CheckTokenPopup(parcel)
            }

            override fun newArray(size: Int): Array<CheckTokenPopup?> {
                return arrayOfNulls(size)
            }
        }
    }

}
