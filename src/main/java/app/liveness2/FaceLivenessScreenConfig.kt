/*
 * Holds optional screen-level settings for the liveness flow and serializes them into a Parcel.
 * Each of the seven nullable fields is written as an int presence flag, followed by its value only
 * when the flag is 1. createFromParcel reads them back in the same order, so adding or reordering
 * a field needs the same change in both methods. The internal CREATOR is what FaceLivenessConfig
 * calls to decode this block nested inside its own parcel.
 */
package app.liveness2

import android.os.Parcel
import android.os.Parcelable
import app.intent.ReverseProxyConfig
import app.intent.SdkType

public data class FaceLivenessScreenConfig(
    public val loading: Boolean?,
    public val reverseProxyConfig: ReverseProxyConfig?,
    public val screenCaptureEnabled: Boolean?,
    public val debugModeEnabled: Boolean?,
    public val sdkType: SdkType?,
    public val executeFaceAuth: Boolean?,
    public val maxRetryAttempts: Int?,
) : Parcelable {

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FaceLivenessScreenConfig> = object : Parcelable.Creator<FaceLivenessScreenConfig> {
            override fun createFromParcel(parcel: Parcel): FaceLivenessScreenConfig =
                FaceLivenessScreenConfig(
                    loading = if (parcel.readInt() != 0) {
                        // Parcel.readBoolean and writeBoolean exist only from Android API level
                        // 29, so this path needs that platform level or newer.
                        parcel.readBoolean()
                    } else {
                        null
                    },
                    reverseProxyConfig =
                        if (parcel.readInt() != 0) {
                            // ReverseProxyConfig's own creator consumes its fields inline from the
                            // same parcel, so its write and read layouts must also match.
                            ReverseProxyConfig.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        },
                    screenCaptureEnabled = if (parcel.readInt() != 0) {
                        parcel.readBoolean()
                    } else {
                        null
                    },
                    debugModeEnabled = if (parcel.readInt() != 0) {
                        parcel.readBoolean()
                    } else {
                        null
                    },
                    sdkType = if (parcel.readInt() != 0) {
                        // The enum is restored by name through valueOf, which throws if the stored
                        // name matches no SdkType constant.
                        SdkType.valueOf(parcel.readString()!!)
                    } else {
                        null
                    },
                    executeFaceAuth = if (parcel.readInt() != 0) {
                        parcel.readBoolean()
                    } else {
                        null
                    },
                    maxRetryAttempts = if (parcel.readInt() != 0) {
                        // Here the flag and the value are both ints. For example, null is written
                        // as the single int 0, and 3 is written as 1 followed by 3. Reading the
                        // flag first keeps the two apart.
                        parcel.readInt()
                    } else {
                        null
                    },
                )

            override fun newArray(size: Int): Array<FaceLivenessScreenConfig?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "CafFaceLivenessConfig(loading=" + loading + ", reverseProxyConfig=" + reverseProxyConfig +
            ", screenCaptureEnabled=" + screenCaptureEnabled + ", debugModeEnabled=" + debugModeEnabled +
            ", sdkType=" + sdkType + ", executeFaceAuth=" + executeFaceAuth + ", maxRetryAttempts=" +
            maxRetryAttempts + ")"

    /**
     * Each field costs one int when null and one int plus its value when set. For example,
     * loading=true with every other field null writes 1, true, then six zeros.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        val nonNullLoading = loading
        if (nonNullLoading == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeBoolean(nonNullLoading)
        }

        val nonNullReverseProxyConfig = reverseProxyConfig
        if (nonNullReverseProxyConfig == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The nested config writes its fields straight into this parcel rather than as a
            // separate Parcelable, which matches the inline read in createFromParcel.
            nonNullReverseProxyConfig.writeToParcel(parcel, flags)
        }

        val nonNullScreenCaptureEnabled = screenCaptureEnabled
        if (nonNullScreenCaptureEnabled == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeBoolean(nonNullScreenCaptureEnabled)
        }

        val nonNullDebugModeEnabled = debugModeEnabled
        if (nonNullDebugModeEnabled == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeBoolean(nonNullDebugModeEnabled)
        }

        val nonNullSdkType = sdkType
        if (nonNullSdkType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Only the constant's name is stored, which createFromParcel turns back into the enum
            // with valueOf.
            writeString(nonNullSdkType.name)
        }

        val nonNullExecuteFaceAuth = executeFaceAuth
        if (nonNullExecuteFaceAuth == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeBoolean(nonNullExecuteFaceAuth)
        }

        val nonNullMaxRetryAttempts = maxRetryAttempts
        if (nonNullMaxRetryAttempts == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(nonNullMaxRetryAttempts)
        }
    }
}
