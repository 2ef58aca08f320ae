/*
 * Holds a selfie flag, a LayoutCAF and a token mapped from JSON keys, and flattens them into an
 * Android Parcel, so any reader must take the values back in the same order and shape.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator2

data class SelfieCAF(
    @field:JsonField("hasSelfie")
    val hasSelfie: Boolean? = false,

    @field:JsonField("layout")
    var layoutCAF: LayoutCAF? = null,

    @field:JsonField("token")
    var token: String? = ""

) : Parcelable {
    override fun writeToParcel(writeTo: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        val hasSelfie = this.hasSelfie
        if (hasSelfie == null) {
            writeTo.writeInt(0)
        } else {
            writeTo.writeInt(1)
            // Null and false stay distinct: null writes just 0, false writes 1 then 0, and true
            // writes 1 then 1.
            writeTo.writeInt(if (hasSelfie) 1 else 0)
        }
        if (this.layoutCAF == null) {
            writeTo.writeInt(0)
        } else {
            writeTo.writeInt(1)
            // layoutCAF is a var, so Kotlin will not smart-cast it after the null check, which is
            // why the safe call is used.
            this.layoutCAF?.writeToParcel(writeTo, flags)
        }
        writeTo.writeString(this.token)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = ModelCreator2<SelfieCAF>(5)
    }
}
