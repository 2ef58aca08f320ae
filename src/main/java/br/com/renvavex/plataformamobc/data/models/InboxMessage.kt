/*
 * Holds one inbox message that Gson fills from the JSON keys named in SerializedName, and writes
 * it into an Android Parcel. writeToParcel writes the fields in a fixed order, so whatever
 * rebuilds the message through CREATOR must read them back in that same order. markAsRead only
 * changes the in-memory flag.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.error2.ImageHelpers as ParcelWriters
import app.parcel3.ModelCreator
import com.google.gson.annotations.SerializedName

data class InboxMessage(
    @field:SerializedName("inboxToken")
    var inboxToken: String? = null,

    @field:SerializedName("action")
    var action: Boolean? = null,

    @field:SerializedName("actionRedirect")
    var actionRedirect: String? = null,

    @field:SerializedName("url")
    var url: String? = null,

    @field:SerializedName("title")
    var title: String? = null,

    @field:SerializedName("message")
    var message: String? = null,

    @field:SerializedName("date")
    var date: String? = null,

    @field:SerializedName("read")
    var read: Boolean? = null
) : Parcelable {
    /**
     * No file descriptors or other special objects are written, so the content bitmask is 0.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inboxToken)
        // A null Boolean is written as a 0 flag; otherwise a 1 flag precedes the value.
        val action = this.action
        if (action == null) {
            dest.writeInt(0)
        } else {
            ParcelWriters.writeBoolean(dest, 1, action)
        }
        dest.writeString(actionRedirect)
        dest.writeString(url)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(date)
        val read = this.read
        if (read == null) {
            dest.writeInt(0)
            // Returning early is harmless only because read is the last field; a field added after
            // it would be skipped whenever read is null.
            return
        }
        ParcelWriters.writeBoolean(dest, 1, read)
    }

    fun markAsRead() { this.read = true }

    companion object {
        /**
         * Android looks up this static field, exposed through JvmField, when it recreates a
         * message from a Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<InboxMessage> = ModelCreator(13)
    }
}
