/*
 * Carries the face liveness session settings and flattens them into an Android Parcel and back.
 * writeToParcel and CREATOR.createFromParcel must read and write in the same order. Strings are
 * written directly. The environment enum and the nested screen config are each preceded by an int
 * flag, 0 for null and 1 for present. The color configuration goes through writeParcelable. The
 * companion also keeps a mutable shared instance that any caller can read or replace.
 */
package app.liveness2

import android.os.Parcel
import android.os.Parcelable
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafEnvironment

public data class FaceLivenessConfig(
    public var mobileToken: String?,
    public var personId: String?,
    public var environment: CafEnvironment?,
    public var colorConfiguration: CafColorConfiguration?,
    public var faceLivenessConfig: FaceLivenessScreenConfig?,
) : Parcelable {

    public companion object {
        /**
         * A single process-wide slot with no locking; nothing in this class assigns it.
         */
        public var instance: FaceLivenessConfig? = null

        @JvmField
        val CREATOR: Parcelable.Creator<FaceLivenessConfig> = object : Parcelable.Creator<FaceLivenessConfig> {
            override fun createFromParcel(parcel: Parcel): FaceLivenessConfig =
                FaceLivenessConfig(
                    mobileToken = parcel.readString(),
                    personId = parcel.readString(),
                    environment =
                        if (parcel.readInt() != 0) {
                            // The enum is rebuilt from its name, so a name with no matching
                            // CafEnvironment constant makes valueOf throw
                            // IllegalArgumentException.
                            CafEnvironment.valueOf(parcel.readString()!!)
                        } else {
                            null
                        },
                    colorConfiguration = parcel.readParcelable(
                        CafColorConfiguration::class.java.classLoader
                    ),
                    faceLivenessConfig =
                        if (parcel.readInt() != 0) {
                            // The nested fields are read in place from this same parcel, so they
                            // must directly follow the flag, exactly as writeToParcel puts them.
                            FaceLivenessScreenConfig.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        }
                )

            override fun newArray(size: Int): Array<FaceLivenessConfig?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "CafFLConfig(mobileToken=" + mobileToken + ", personId=" + personId + ", environment=" + environment +
            ", colorConfiguration=" + colorConfiguration + ", faceLivenessConfig=" + faceLivenessConfig + ")"

    /**
     * The write order here is the read order in createFromParcel: token, person id, environment
     * flag and name, color configuration, then screen config flag and fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(mobileToken)
        writeString(personId)

        val nonNullEnvironment = environment
        if (nonNullEnvironment == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(nonNullEnvironment.name)
        }

        writeParcelable(colorConfiguration, flags)

        val nonNullFaceLivenessConfig = faceLivenessConfig
        if (nonNullFaceLivenessConfig == null) {
            writeInt(0)
        } else {
            writeInt(1)
            nonNullFaceLivenessConfig.writeToParcel(parcel, flags)
        }
    }
}
