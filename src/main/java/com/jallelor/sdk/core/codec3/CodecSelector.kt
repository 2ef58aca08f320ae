/*
 * Picks encoder codecs for a capture source's device: the codec source is queried by the device's
 * ordinal, only encoders supporting the device's MIME type are kept, and names containing omx are
 * sorted first. The constructor keeps the top two candidates and scores the first one's profile
 * levels by color format.
 */
package com.jallelor.sdk.core.codec3

import android.media.MediaCodecInfo
import com.jallelor.sdk.core.capture.CaptureSource
import com.jallelor.sdk.core.codec2.CodecInfoProvider
import com.jallelor.sdk.core.codec2.CodecSelector as CodecInfoSource
import com.jallelor.sdk.core.keyfactory.CodecTypeHelper
import java.util.Locale

class CodecSelector(
    val mode: CaptureSource,
    codecSelector: CodecInfoSource = CodecInfoProvider()
) {
    /**
     * At least one matching encoder is needed, since the next line indexes element 0.
     */
    private val candidates = filterCodecs(mode.device, codecSelector)
    val first = candidates[0]
    /**
     * With a single candidate, minOf(1, 0) gives 0, so second equals first.
     */
    val second = candidates[minOf(1, candidates.size - 1)]
    val score = colorFormatScore(codecSelector.getProfileLevels(this.first, mode.device))

    companion object {
        // Kotlin's sortedWith is stable, so codecs that tie keep the order getCodecs returned.
        private fun listCodecs(
            capabilities: Capabilities,
            identity: CodecInfoSource
        ): List<MediaCodecInfo> = identity.getCodecs(capabilities.ordinal)
            .filter { codecInfo -> supportsType(codecInfo, capabilities) }
            .sortedWith(
                Comparator { codecInfo, codecInfo2 -> compareByOmx(codecInfo, codecInfo2) }
            )

        fun filterCodecs(
            capabilities: Capabilities,
            codecSelector: CodecInfoSource
        ): List<MediaCodecInfo> =
            listCodecs(capabilities, codecSelector)

        // Orders codecs whose name contains "omx" before the others.
        private fun compareByOmx(
            codecInfo: MediaCodecInfo,
            codecInfo2: MediaCodecInfo
        ): Int {
            val lowerCase = codecInfo.name.lowercase(Locale.getDefault())
            val lowerCase2 = codecInfo2.name.lowercase(Locale.getDefault())
            // Comparing "OMX.a" with "c2.b" gives -1, while two omx or two non-omx names give 0.
            return if ("omx" in lowerCase && "omx" !in lowerCase2) -1 else if ("omx" in lowerCase2 && "omx" !in lowerCase) 1 else 0
        }

        private fun supportsType(codecInfo: MediaCodecInfo, capabilities: Capabilities): Boolean {
            return codecInfo.isEncoder && CodecTypeHelper.mimeType(capabilities) in codecInfo.supportedTypes
        }

        fun colorFormatScore(iArr: IntArray): Int {
            return findMatchingIndex(iArr)
        }

        // Returns the first accepted color format in the array, or -1 if there is none.
        private fun findMatchingIndex(iArr: IntArray): Int {
            // Array order decides, so [21, 19] yields 21, not 19.
            for (i in iArr) {
                if (i == 19 || i == 21 || i == 2130706688) {
                    return i
                }
            }
            return -1
        }
    }
}
