/*
 * Carries the reverse proxy base URLs and certificate list through a Parcel. writeToParcel and
 * createFromParcel must keep the same field order: auth URL, then liveness URL, then certificates.
 * A null certificate list survives the round trip as null, because writeStringList(null) writes -1
 * and createStringArrayList reads that back as null.
 */
package app.intent

import android.os.Parcel
import android.os.Parcelable

data class ReverseProxyConfig(
    val authBaseUrl: String?,
    val livenessBaseUrl: String?,
    val certificates: List<String>?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authBaseUrl)
        parcel.writeString(livenessBaseUrl)
        parcel.writeStringList(certificates)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "CafReverseProxyConfig(authBaseUrl=" + authBaseUrl + ", livenessBaseUrl=" + livenessBaseUrl +
                ", certificates=" + certificates + ")"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReverseProxyConfig> = object : Parcelable.Creator<ReverseProxyConfig> {
            override fun createFromParcel(parcel: Parcel): ReverseProxyConfig =
                ReverseProxyConfig(parcel.readString(), parcel.readString(), parcel.createStringArrayList())

            override fun newArray(size: Int): Array<ReverseProxyConfig?> = arrayOfNulls(size)
        }
    }
}
