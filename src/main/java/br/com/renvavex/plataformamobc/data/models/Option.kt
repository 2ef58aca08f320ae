/*
 * Describes a selectable option made of an image int, an id, a title, a subtitle and a badge,
 * bound to JSON keys. id, title and badge stay mutable, and since equals and hashCode read them,
 * changing one alters the hash of an instance already placed in a hash-based collection. The
 * parcel holds the two ints followed by the three strings.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator

class Option(
        @field:JsonField("image")
        val image: Int = 0,
        @field:JsonField("Id")
        var id: Int = 0,
        @field:JsonField("title")
        var title: String = "",
        @field:JsonField("subTitle")
        val subTitle: String = "",
        @field:JsonField("badge")
        var badge: String = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Option) return false

        if (image != other.image) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (badge != other.badge) return false

        return true
    }

    override fun hashCode(): Int {
        // Int.hashCode is the value itself. For image 2, id 5 and empty strings the fold gives 2,
        // then 67, then 2077, 64387 and 1995997.
        var result = image.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + badge.hashCode()
        return result
    }

    override fun toString(): String {
        return "Option(image=$image, id=$id, title=$title, subTitle=$subTitle, badge=$badge)"
    }

    /**
     * Both ints come before the strings, and a reader must keep that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(image)
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeString(badge)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = ModelParcelCreator(6)
    }
}
