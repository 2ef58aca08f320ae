/*
 * Holds one chat entry (two text fields, an id, a bot flag and an image number) and copies it to
 * and from an Android Parcel. writeToParcel and the Parcel constructor must visit the fields in
 * the same order, since the parcel stores no names. Naming the companion CREATOR gives the class
 * the static field the platform uses to rebuild instances.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable

data class Chat(
    @JsonField("data")
    val data: String? = "",
    @JsonField("message")
    val description: String? = "",
    @JsonField("id")
    val Id: Int? = 0,
    @JsonField("isChatBot")
    val isChatBot: Boolean = false,
    @JsonField("image")
    val image: Int? = 0,

) : Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, so each presence int is read before its
     * value: 1 then 7 gives Id 7, and a lone 0 gives null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt()
    )


    override fun describeContents(): Int {
        return 0
    }

    // Nullable numbers are written as a 0 (null) or a 1 followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(data)
            writeString(description)
            val id = Id
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            writeInt(if (isChatBot) 1 else 0)
            val image = image
            if (image == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(image)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Chat> {
        override fun createFromParcel(parcel: Parcel): Chat {
            return Chat(parcel)
        }

        override fun newArray(size: Int): Array<Chat?> {
            return arrayOfNulls(size)
        }
    }
}
