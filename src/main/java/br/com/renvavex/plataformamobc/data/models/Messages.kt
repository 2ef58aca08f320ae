/*
 * Represents a message entry made of url, title, message and date, each a non-null string that
 * defaults to empty and binds to a JSON key. Because no field can be null, hashCode folds them
 * without null checks and writeToParcel writes exactly four strings in declaration order with no
 * presence flags.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator

class Messages(
        @field:JsonField("url")
        private val url: String = "",
        @field:JsonField("title")
        private val title: String = "",
        @field:JsonField("message")
        private val message: String = "",
        @field:JsonField("date")
        private val date: String = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Messages) return false

        if (url != other.url) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (date != other.date) return false

        return true
    }

    override fun hashCode(): Int {
        // An empty string hashes to 0, so an instance built with all defaults hashes to 0.
        var result = url.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + date.hashCode()
        return result
    }

    override fun toString(): String {
        return "Messages(url=$url, title=$title, message=$message, date=$date)"
    }

    /**
     * The order url, title, message, date is the parcel layout, and the reading side must follow
     * it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(date)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Messages> = ModelParcelCreator(4)
    }
}
