/*
 * Carries an error switch, a visibility switch and a Message read from JSON. It parcels each
 * Boolean as 1 or 0, in declaration order, followed by the Message's own fields.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator

data class ErrorMessage(
    @field:JsonField("isError")
    var isError: Boolean = false
    , @field:JsonField("show")
    var show: Boolean = false
    , @field:JsonField("message")
    var message: Message = Message()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isError) 1 else 0)
        dest.writeInt(if (show) 1 else 0)
        // message has a non-null type, so no presence marker precedes it. The nested Message
        // decides its own layout within this parcel.
        message.writeToParcel(dest, flags)
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorMessage> = ModelCreator<ErrorMessage>(5) as Parcelable.Creator<ErrorMessage>
    }

}
