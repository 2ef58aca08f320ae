/*
 * Maps a reply whose payload, a time value and a user, may arrive under either "ErrorResponse" or
 * "response", each read into the same nested type. The outer class is Parcelable, but its parcel
 * holds only one int, so an instance rebuilt through CREATOR has erro null and both payloads as
 * new defaults.
 */
package br.com.renvavex.plataformamobc.data.models.response

import android.os.Parcel
import android.os.Parcelable

import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName

class ErrorResponse () : Parcelable {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("ErrorResponse")
    var response: ErrorResponse? = ErrorResponse()

    @SerializedName("response")
    var responsePhone: ErrorResponse? = ErrorResponse()

    data class ErrorResponse(

        @SerializedName("timeDecrease")
        var timeDecrease: Long? = null,

        @SerializedName("user")
        var user: User? = null,

        ): RootResponse()

    // Consumes the marker written by writeToParcel
    constructor(parcel: Parcel) : this() {
        parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Parcel constructor must read exactly this one int, or the read position shifts for
        // whatever follows.
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        // Zero: the parcel carries no file descriptors.
        return 0
    }

    // Inside this class "ErrorResponse" names the nested data class, so the outer one is fully qualified
    companion object CREATOR : Parcelable.Creator<br.com.renvavex.plataformamobc.data.models.response.ErrorResponse> {
        override fun createFromParcel(parcel: Parcel): br.com.renvavex.plataformamobc.data.models.response.ErrorResponse {
            return br.com.renvavex.plataformamobc.data.models.response.ErrorResponse(parcel)
        }
        override fun newArray(size: Int): Array<br.com.renvavex.plataformamobc.data.models.response.ErrorResponse?> {
            // Used by Parcel when reading an array of this type; every slot starts null.
            return arrayOfNulls(size)
        }
    }

}
