/*
 * Holds six capture values and builds them from a Config, from shared defaults, or by passing an
 * existing instance through a ConfigFlag. fromConfig reads one key per field and otherwise returns
 * DEFAULT itself when the config is null. resolve returns a new instance and leaves its input
 * unchanged. equals and hashCode both use all six fields, so instances with equal values compare
 * and hash alike.
 */
package com.jallelor.sdk.core.flow

import config.Config
import com.jallelor.sdk.core.implements_.ConfigFlag

class CaptureSettings(
    val width: Int,
    val height: Int,
    val quality: Int,
    val enabled: Boolean,
    val timeoutMs: Int,
    val verbose: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is CaptureSettings && this.width == other.width && this.height == other.height && this.quality == other.quality && this.enabled == other.enabled && this.timeoutMs == other.timeoutMs && this.verbose == other.verbose
    }
    // Booleans contribute 1 or 0 to the hash.
    override fun hashCode(): Int {  return 31 * (
        31 * (
            31 * (
                31 * (
                    31 * this.width + this.height
                    ) + this.quality
                ) + (if (this.enabled) 1 else 0)
            ) + this.timeoutMs
        ) + (if (this.verbose) 1 else 0)
    }
    /**
     * Prints every field in declaration order under the labels shown rather than the property
     * names.
     */
    override fun toString(): String {
        return "new(for=${this.width}, if=${this.height}, do=${this.quality}, new=${this.enabled}, int=${this.timeoutMs}, case=${this.verbose})"
    }
    companion object {
        /**
         * A single shared instance: default() and the null-config path of fromConfig both return
         * this same object.
         */
        private val DEFAULT: CaptureSettings  = CaptureSettings(15, 2000, 134, false, 60, false)

        @JvmStatic
        fun fromConfig(config: Config?): CaptureSettings {
            // getInt takes the fallback first and the key second, while getBoolean takes the key
            // first; each fallback is the matching DEFAULT field.
            return if (config != null) CaptureSettings(
                config.getInt(DEFAULT.width, "msr"),
                config.getInt(DEFAULT.height, "mtr"),
                config.getInt(DEFAULT.quality, "mpp"),
                config.getBoolean("emd", DEFAULT.enabled),
                config.getInt(DEFAULT.timeoutMs, "mmp"),
                config.getBoolean("fmp", DEFAULT.verbose)
            ) else default()
        }

        @JvmStatic
        fun default(): CaptureSettings  {
            return DEFAULT
        }

        // Each value passes through the flag only while the flag is enabled.
        @JvmStatic
        fun resolve(settings: CaptureSettings, flag: ConfigFlag): CaptureSettings {
            // The flag is queried once, so all six fields see the same enabled state; when it is
            // off, the result copies the input field for field.
            val flagEnabled = flag.isEnabled()
            return CaptureSettings(
                if (flagEnabled) flag.resolveWidth(settings.width) else settings.width,
                if (flagEnabled) flag.resolveHeight(settings.height) else settings.height,
                if (flagEnabled) flag.resolveQuality(settings.quality) else settings.quality,
                if (flagEnabled) flag.resolveEnabled(settings.enabled) else settings.enabled,
                if (flagEnabled) flag.resolveTimeout(settings.timeoutMs) else settings.timeoutMs,
                if (flagEnabled) flag.resolveVerbose(settings.verbose) else settings.verbose
            )
        }
    }
}
