package com.jallelor.sdk.core.events2

import android.content.Context
import com.jallelor.sdk.api.exception.ContextFailureException
import com.jallelor.sdk.api.exception.ContextMessageException
import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.cache.LivenessParameters
import com.jallelor.sdk.core.capture.VideoSettings
import com.jallelor.sdk.core.capture2.GlyphFill
import com.jallelor.sdk.core.flash.ColourSequence
import com.jallelor.sdk.core.flash.FrameConfig
import com.jallelor.sdk.core.flow.CaptureSettings
import com.jallelor.sdk.core.session2.CheckType
import com.jallelor.sdk.core.session2.SessionParams
import com.jallelor.sdk.core.session2.VerificationMode
import config.Config
import org.json.JSONArray

/**
 * What the server answered a client_start with (report/ResultHandler): the session's parameters,
 * or why they could not be read.
 */
sealed class ContentResult {
    class Success(val params: SessionParams) : ContentResult()

    class Failure(val error: JalleLorException) : ContentResult()

    companion object {
        /** Reads the settings the ack carries; an ack without settings or with bad ones fails. */
        fun createResult(context: Context, value: Value2): ContentResult {
            if (value !is Value2.DelegateValue) {
                return Failure(ContextMessageException(context, "No session parameters in the client_start reply"))
            }
            return try {
                Success(paramsOf(value.delegate))
            } catch (e: Exception) {
                Failure(ContextFailureException(context, e))
            }
        }

        private fun paramsOf(c: Config): SessionParams {
            val liveness = c.getSectionOrNull("liveness") ?: Config()
            val capture = c.getSectionOrNull("capture") ?: Config()
            return SessionParams(
                c.optString("base_url", ""),
                VerificationMode.valueOf(c.optString("mode", VerificationMode.ENROL.name).uppercase()),
                ColourSequence(c.getArrayOrNull("colours") ?: JSONArray()),
                null,
                c.optString("claim", ""),
                GlyphFill(c.getSectionOrNull("expressions")),
                CheckType.valueOf(c.optString("check", CheckType.GENUINE_PRESENCE.name).uppercase()),
                VideoSettings(c.getSectionOrNull("video")),
                FrameConfig(c.getSectionOrNull("frames")),
                LivenessParameters(
                    liveness.optDouble(0.1, "loco_update_interval"), liveness.optInt(10, "frame_count"),
                    liveness.optDouble(0.1, "final_distance"), liveness.optDouble(0.5, "final_size_ratio"),
                    doubleArrayOf(1.0, 1.0, 1.0), liveness.optDouble(1.0, "progress_scale"),
                    liveness.optDouble(0.1, "final_size_error"), liveness.optDouble(0.8, "large_face"),
                    liveness.optInt(5, "frame_window"), liveness.optInt(10, "motion_updates"),
                    liveness.optDouble(0.0, "face_offset"), liveness.optDouble(1.1, "min_larger"),
                    liveness.optDouble(0.9, "max_smaller"), liveness.optDouble(1.2, "crop_scale"),
                    liveness.getBoolean("longer_pause", false), liveness.optInt(0, "pause")
                ),
                CaptureSettings(
                    capture.optInt(480, "width"), capture.optInt(640, "height"), capture.optInt(80, "quality"),
                    capture.getBoolean("enabled", true), capture.optInt(10000, "timeout_ms"), capture.getBoolean("verbose", false)
                ),
                null,
                c.getBoolean("assess_header", false),
                c.getBoolean("crepo", false),
                c.getBoolean("log_error_payloads", false),
                null,
                c.getBoolean("feature", false),
            )
        }
    }
}
