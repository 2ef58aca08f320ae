/*
 * Parcelable detector settings, mostly nullable values where null means the setting is not set.
 * The secondary constructor fills in defaults unless bits in its mask clear them. copy rebuilds
 * the config with a new flow or new upload settings and keeps every other field. sdkType travels
 * as an integer code: the platform getter turns it into an enum entry, and toString and
 * writeToParcel turn it into a name. writeToParcel writes the fields in constructor order, so
 * whatever reads the parcel must consume them in that same order.
 */
package app.priveto

import android.os.Parcel
import android.os.Parcelable
import app.enums.UnboxedEnums
import app.parcel.MultiParcelCreator
import app.parcelutil.ParcelWriters
import com.dorlemex.priveto.input.CaptureOptions
import com.dorlemex.priveto.input.PassportCountry
import com.dorlemex.priveto.input.ProxySettings
import java.io.Serializable
import platform.Platform as CallerPlatform

/**
 * Of the 18 properties, only flow and sdkType are non-null. sdkType uses 0 in place of null, and
 * the platform getter maps codes 1 to 3 onto platform entries 0 to 2, so code 2 gives entry 1.
 */
public class PriveToConfig(
    public val flow: List<Serializable?>,
    public val layoutId: Int?,
    public val uploadSettings: CaptureOptions?,
    public val manualCaptureEnabled: Boolean?,
    public val manualCaptureTime: Int?,
    public val requestTimeout: Int?,
    public val showPopup: Boolean?,
    public val instructionsEnabled: Boolean?,
    public val proxySettings: ProxySettings?,
    public val previewShow: Boolean?,
    public val ddCustomizations: List<Serializable?>?,
    public val getUrlExpireTime: String?,
    public val allowedPassportCountryList: List<PassportCountry>?,
    // 0 = unset, 1 = NATIVE_ANDROID, 2 = FLUTTER_ANDROID, 3 = REACT_NATIVE_ANDROID
    public val sdkType: Int,
    public val useDebug: Boolean?,
    public val useDeveloperMode: Boolean?,
    public val useAdb: Boolean?,
    public val maxRetryCount: Int?,
) : Parcelable {
    // Each flag bit set in mask leaves the matching setting unset (null).
    public constructor(flow: List<Serializable?>, uploadSettings: CaptureOptions? = null, mask: Int = 0) : this(
        flow,
        null,
        if ((mask and 0x4) != 0) null else uploadSettings,
        if ((mask and 0x8) != 0) null else true,
        if ((mask and 0x10) != 0) null else 45,
        if ((mask and 0x20) != 0) null else 60,
        if ((mask and 0x40) != 0) null else true,
        null,
        null,
        if ((mask and 0x200) != 0) null else true,
        null,
        null,
        null,
        0,
        if ((mask and 0x4000) != 0) null else false,
        if ((mask and 0x8000) != 0) null else true,
        if ((mask and 0x10000) != 0) null else false,
        null,
    )

    /** This config with another flow and upload settings. */
    public fun copy(flow: List<Serializable?> = this.flow, uploadSettings: CaptureOptions? = this.uploadSettings): PriveToConfig =
        PriveToConfig(flow, layoutId, uploadSettings, manualCaptureEnabled, manualCaptureTime, requestTimeout, showPopup,
            instructionsEnabled, proxySettings, previewShow, ddCustomizations, getUrlExpireTime, allowedPassportCountryList,
            sdkType, useDebug, useDeveloperMode, useAdb, maxRetryCount)

    // Detector options this config does not carry: null leaves the detector's own default.
    public val quality: Int? get() = null
    public val soundEnabled: Boolean? get() = null
    public val language: String? get() = null
    public val documentOptions: List<Serializable>? get() = null
    public val analyticsEnabled: Boolean? get() = null
    public val emulatorCheckEnabled: Boolean? get() = null
    public val compressionQuality: Int? get() = null

    /** sdkType as the platform the detector is called from; null when unset. */
    public val platform: CallerPlatform? get() = if (sdkType == 0) null else CallerPlatform.entries[sdkType - 1]

    /**
     * Zero declares that the written contents hold no file descriptors.
     */
    override fun describeContents(): Int = (0)

    /**
     * Compares each of the 18 constructor properties, with lists compared element by element. The
     * always-null detector getters and platform are derived values, so they are left out.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)return (true)
        if (other !is PriveToConfig)return (false)
        return (flow == other.flow && layoutId == other.layoutId && uploadSettings == other.uploadSettings && manualCaptureEnabled == other.manualCaptureEnabled && manualCaptureTime == other.manualCaptureTime && requestTimeout == other.requestTimeout && showPopup == other.showPopup && instructionsEnabled == other.instructionsEnabled && proxySettings == other.proxySettings && previewShow == other.previewShow && ddCustomizations == other.ddCustomizations && getUrlExpireTime == other.getUrlExpireTime && allowedPassportCountryList == other.allowedPassportCountryList && sdkType == other.sdkType && useDebug == other.useDebug && useDeveloperMode == other.useDeveloperMode && useAdb == other.useAdb && maxRetryCount == other.maxRetryCount)
    }

    /**
     * Starts from flow's hash, then for each later property in constructor order multiplies the
     * running value by 31 and adds that property's hash, with null counting as 0. With layoutId
     * null, the second step gives flow.hashCode() * 31 + 0. sdkType adds 0 when unset and
     * UnboxedEnums.hashOf of the code otherwise, so equal configs hash equally.
     */
    override fun hashCode(): Int
        = (((((((((((((((((flow.hashCode() * (0x1F)
            + (layoutId?.hashCode() ?: (0x0))) * (0x1F)
            + (uploadSettings?.hashCode() ?: (0x0))) * (0x1F)
            + (manualCaptureEnabled?.hashCode() ?: (0x0))) * (0x1F)
            + (manualCaptureTime?.hashCode() ?: (0x0))) * (0x1F)
            + (requestTimeout?.hashCode() ?: (0x0))) * (0x1F)
            + (showPopup?.hashCode() ?: (0x0))) * (0x1F)
            + (instructionsEnabled?.hashCode() ?: (0x0))) * (0x1F)
            + (proxySettings?.hashCode() ?: (0x0))) * (0x1F)
            + (previewShow?.hashCode() ?: (0x0))) * (0x1F)
            + (ddCustomizations?.hashCode() ?: (0x0))) * (0x1F)
            + (getUrlExpireTime?.hashCode() ?: (0x0))) * (0x1F)
            + (allowedPassportCountryList?.hashCode() ?: (0x0))) * (0x1F)
            + (if (sdkType != (0)) UnboxedEnums.hashOf(sdkType) else (0))) * (0x1F)
            + (useDebug?.hashCode() ?: (0x0))) * (0x1F)
            + (useDeveloperMode?.hashCode() ?: (0x0))) * (0x1F)
            + (useAdb?.hashCode() ?: (0x0))) * (0x1F)
            + (maxRetryCount?.hashCode() ?: (0x0)))

    /**
     * sdkType prints as its name for codes 1 to 3 and as the text null for 0 or any other code,
     * while writeToParcel throws on codes outside 0 to 3.
     */
    override fun toString(): String = ("CafPriveToConfig(flow=" + flow + ", layoutId=" + layoutId + ", uploadSettings=" + uploadSettings + ", manualCaptureEnabled=" + manualCaptureEnabled + ", manualCaptureTime=" + manualCaptureTime + ", requestTimeout=" + requestTimeout + ", showPopup=" + showPopup + ", instructionsEnabled=" + instructionsEnabled + ", proxySettings=" + proxySettings + ", previewShow=" + previewShow + ", ddCustomizations=" + ddCustomizations + ", getUrlExpireTime=" + getUrlExpireTime + ", allowedPassportCountryList=" + allowedPassportCountryList + ", sdkType=" + when (sdkType) {
        (1) -> ("NATIVE_ANDROID")
        (2) -> ("FLUTTER_ANDROID")
        (3) -> ("REACT_NATIVE_ANDROID")
        else -> ("null")
    } + ", useDebug=" + useDebug + ", useDeveloperMode=" + useDeveloperMode + ", useAdb=" + useAdb + ", maxRetryCount=" + maxRetryCount + ")")

    override fun writeToParcel(out:Parcel, flags:Int) {
        // flow is never null, so it gets no presence marker: its size comes first and then each
        // element, so a two-item flow writes 2 followed by two serialized values.
        out.writeInt(flow.size)
        for (element in flow)out.writeSerializable(element)
        // Each nullable number or flag writes a lone 0 when null. Otherwise it goes through a
        // ParcelWriters call given the marker 1, so the reader must branch on that first int.
        if (layoutId == null)out.writeInt((0)) else ParcelWriters.writeFlaggedInt(out, 1, layoutId)
        // uploadSettings is written directly with no 0 or 1 marker, so its null case rests on
        // writeSerializable alone, and proxySettings below is handled the same way.
        out.writeSerializable(uploadSettings)
        if (manualCaptureEnabled == null)out.writeInt((0)) else ParcelWriters.writeFlaggedBoolean(out, 1, manualCaptureEnabled)
        if (manualCaptureTime == null)out.writeInt((0)) else ParcelWriters.writeFlaggedInt(out, 1, manualCaptureTime)
        if (requestTimeout == null)out.writeInt((0)) else ParcelWriters.writeFlaggedInt(out, 1, requestTimeout)
        if (showPopup == null)out.writeInt((0)) else ParcelWriters.writeFlaggedBoolean(out, 1, showPopup)
        if (instructionsEnabled == null)out.writeInt((0)) else ParcelWriters.writeFlaggedBoolean(out, 1, instructionsEnabled)
        out.writeSerializable(proxySettings)
        if (previewShow == null)out.writeInt((0)) else ParcelWriters.writeFlaggedBoolean(out, 1, previewShow)
        // Unlike flow, this list may be null, so a 1 marker comes before its size and elements,
        // and null writes a single 0.
        if (ddCustomizations == null)out.writeInt((0)) else
        {
            out.writeInt(1)
            out.writeInt(ddCustomizations.size)
            for (element in ddCustomizations)out.writeSerializable(element)
        }
        // The expiry text goes through writeString, which carries null itself, so no marker is
        // added.
        out.writeString(getUrlExpireTime)
        if (allowedPassportCountryList == null)out.writeInt((0)) else
        {
            out.writeInt(1)
            out.writeInt(allowedPassportCountryList.size)
            // Each country is stored as its name string, not as a serialized object.
            for (country in allowedPassportCountryList)out.writeString(country.name)
        }
        // Code 0 writes only a 0, and codes 1 to 3 write 1 followed by the name. Any other code
        // throws NullPointerException, so sdkType 4 makes the write fail partway through.
        if (sdkType == (0)) out.writeInt((0)) else
        {
            out.writeInt(1)
            out.writeString(when (sdkType) {
                (1) -> ("NATIVE_ANDROID")
                (2) -> ("FLUTTER_ANDROID")
                (3) -> ("REACT_NATIVE_ANDROID")
                else -> throw NullPointerException()
            })
        }
        if (useDebug == null)out.writeInt((0)) else ParcelWriters.writeFlaggedBoolean(out, 1, useDebug)
        if (useDeveloperMode == null)out.writeInt((0)) else ParcelWriters.writeFlaggedBoolean(out, 1, useDeveloperMode)
        if (useAdb == null)out.writeInt((0)) else ParcelWriters.writeFlaggedBoolean(out, 1, useAdb)
        // maxRetryCount is the last value written, matching its place as the last constructor
        // property.
        if (maxRetryCount == null)out.writeInt((0)) else ParcelWriters.writeFlaggedInt(out, 1, maxRetryCount)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PriveToConfig> = MultiParcelCreator((0x14))
    }
}
