/*
 * Carries a title and message with two boolean switches, and writes them to a Parcel in
 * declaration order. Both strings go first, then each Boolean as an int 0 when null, or through
 * ImageHelpers.writeBoolean with marker 1 when set.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.error2.ImageHelpers
import app.parcel3.ModelParcelCreator

data class ParkMessage(
    @field:JsonField("title") var title: String? = "",
    @field:JsonField("message") var message: String? = "",
    @field:JsonField("hasMessage") var hasMessage: Boolean? = false,
    @field:JsonField("sendRequest") var sendRequest: Boolean? = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(message)
        if (hasMessage == null) {
            writeInt(0)
        } else {
            ImageHelpers.writeBoolean(this, 1, hasMessage!!)
        }
        if (sendRequest == null) {
            writeInt(0)
        } else {
            ImageHelpers.writeBoolean(this, 1, sendRequest!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParkMessage> = ModelParcelCreator<ParkMessage>(9)
    }
}
