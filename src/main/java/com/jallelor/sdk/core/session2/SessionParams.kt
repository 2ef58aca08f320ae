/*
 * Groups seventeen constructor values into one data class and adds no behaviour beyond a custom
 * toString. Twelve properties are read-only. The other five are vars marked @JvmField, which Java
 * callers can reassign directly. Three of those five, exoPlayerOverride, tokenOverride and
 * configFlag, may be null.
 */
package com.jallelor.sdk.core.session2

import com.jallelor.sdk.core.cache.LivenessParameters
import com.jallelor.sdk.core.capture.CaptureSource
import com.jallelor.sdk.core.capture2.GlyphFill
import com.jallelor.sdk.core.implements_.ConfigFlag
import com.jallelor.sdk.core.flash.ColourSequence
import com.jallelor.sdk.core.flash.FrameConfig
import com.jallelor.sdk.core.flow.CaptureSettings

/**
 * As a data class, its equals, hashCode, copy and componentN functions cover all seventeen
 * properties, the vars included. Reassigning baseUrl, claim or another var field after
 * construction therefore changes how the instance compares and hashes.
 */
data class SessionParams(
    @JvmField var baseUrl: String,
    val mode: VerificationMode,
    val externalKey: ColourSequence,
    @JvmField var exoPlayerOverride: String?,
    @JvmField var claim: String,
    val destination: GlyphFill,
    val capture: CheckType,
    val camera: CaptureSource,
    val format: FrameConfig,
    val livenessCaptureParams: LivenessParameters,
    val settings: CaptureSettings,
    @JvmField var tokenOverride: String?,
    val callAssessHeader: Boolean,
    val crepo: Boolean,
    val logErrorPayloads: Boolean,
    @JvmField var configFlag: ConfigFlag?,
    val featureEnabled: Boolean,
) {
    // Field labels in the output differ from the property names.
    override fun toString(): String =
        "for(long=$baseUrl, final=$mode, new=$externalKey, class=$exoPlayerOverride, this=$claim, " +
            "char=$destination, int=$capture, do=$camera, for=$format, case=$livenessCaptureParams, " +
            "else=$settings, if=$tokenOverride, goto=$callAssessHeader, try=$crepo, " +
            "break=$logErrorPayloads, void=$configFlag, byte=$featureEnabled)"
}
