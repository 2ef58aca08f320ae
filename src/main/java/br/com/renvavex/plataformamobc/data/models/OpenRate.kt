/*
 * Models an open-rate entry of date, description, token and value, all kept as non-null strings
 * that default to empty and bind to JSON keys. equals, hashCode and toString all use the four
 * fields, and writeToParcel writes the same four strings in declaration order, so the parcel holds
 * nothing but those strings.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator

class OpenRate(
        @field:JsonField("date")
        val date: String = "",
        @field:JsonField("description")
        val description: String = "",
        @field:JsonField("openRatesToken")
        val openRatesToken: String = "",
        @field:JsonField("value")
        val value: String = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenRate) return false

        if (date != other.date) return false
        if (description != other.description) return false
        if (openRatesToken != other.openRatesToken) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // The four hashes are folded with a factor of 31. Empty strings hash to 0, so the
        // all-default instance gives 0.
        var result = date.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + openRatesToken.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "OpenRate(date=$date, description=$description, openRatesToken=$openRatesToken, value=$value)"
    }

    /**
     * The order date, description, openRatesToken, value is the parcel layout that any reader must
     * match.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        dest.writeString(description)
        dest.writeString(openRatesToken)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenRate> = ModelParcelCreator(5)
    }
}
