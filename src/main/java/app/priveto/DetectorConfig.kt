package app.priveto

import android.os.Parcel
import android.os.Parcelable
import app.parcel.MultiParcelCreator
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafEnvironment

/**
 * The document detector's start parameters: who calls (token, person), where to (environment),
 * its colours and its steps. CafPriveToService fills the shared instance and hands it to
 * CafDDActivity as a parcelable extra.
 */
class DetectorConfig(
    var mobileToken: String?,
    var personId: String?,
    var environment: CafEnvironment?,
    var colorConfig: CafColorConfiguration?,
    var priveToConfig: PriveToConfig?,
) : Parcelable {
    override fun describeContents(): Int = 0

    // The order MultiParcelCreator reads: two strings, a flagged environment name, the colours,
    // a flagged config.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobileToken)
        parcel.writeString(personId)
        if (environment == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(environment!!.name)
        }
        parcel.writeParcelable(colorConfig, flags)
        if (priveToConfig == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            priveToConfig!!.writeToParcel(parcel, flags)
        }
    }

    companion object {
        /** Shared by CafPriveToService's calls; the latest caller's values win. */
        var instance: DetectorConfig? = null

        @JvmField
        val CREATOR: Parcelable.Creator<DetectorConfig> = MultiParcelCreator(2)
    }
}
