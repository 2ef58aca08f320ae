/*
 * Holds a choice entry with text fields, an optional document type, a list of type settings and
 * two nullable flags, all bound to JSON keys. equals and hashCode compare every field, and the
 * list compares by its contents. writeToParcel writes the three texts, the document type and the
 * list, then each Boolean flag as a 0/1 presence int plus a 0/1 value. The reading side must
 * follow this layout.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator
import java.util.ArrayList

class Options(
        @field:JsonField("description")
        val description: String = "",
        @field:JsonField("title")
        val title: String = "",
        @field:JsonField("urlImage")
        val urlImage: String = "",
        @field:JsonField("documentType")
        private val documentType: String? = null,
        @field:JsonField("documentTypeConfig")
        private val documentTypeConfig: ArrayList<String>? = null,
        @field:JsonField("isDocumentStorage")
        private val isDocumentStorage: Boolean? = false,
        @field:JsonField("isSelect")
        private val isSelect: Boolean? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Options) return false

        if (description != other.description) return false
        if (title != other.title) return false
        if (urlImage != other.urlImage) return false
        if (documentType != other.documentType) return false
        // ArrayList equality compares elements in order, so two separate lists with the same
        // strings count as equal.
        if (documentTypeConfig != other.documentTypeConfig) return false
        if (isDocumentStorage != other.isDocumentStorage) return false
        if (isSelect != other.isSelect) return false

        return true
    }

    override fun hashCode(): Int {
        var result = description.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + urlImage.hashCode()
        result = 31 * result + (documentType?.hashCode() ?: 0)
        // The list hash is built from its elements, which keeps it consistent with the
        // content-based equals above.
        result = 31 * result + (documentTypeConfig?.hashCode() ?: 0)
        result = 31 * result + (isDocumentStorage?.hashCode() ?: 0)
        result = 31 * result + (isSelect?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Options(description=$description, title=$title, urlImage=$urlImage, documentType=$documentType, documentTypeConfig=$documentTypeConfig, isDocumentStorage=$isDocumentStorage, isSelect=$isSelect)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(title)
        dest.writeString(urlImage)
        dest.writeString(documentType)
        // writeStringList stores the list as a list value, so it cannot be swapped with
        // writeString without changing the layout.
        dest.writeStringList(documentTypeConfig)
        // A present flag takes two ints and a null one takes one. The default false here writes 1,
        // 0.
        val isDocumentStorage = isDocumentStorage
        if (isDocumentStorage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isDocumentStorage) 1 else 0)
        }
        val isSelect = isSelect
        // isSelect is the last field, so returning early after its 0 ends the parcel just as
        // falling through would. The all-default tail is therefore 1, 0, 0.
        if (isSelect == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(if (isSelect) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Options> = ModelParcelCreator(7)
    }
}
