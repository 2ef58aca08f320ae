/*
 * Defines a closed set of messages, each case carrying at most one payload such as a start packet,
 * telemetry, a frame's info, an abort cause or camera settings. Receivers tell them apart by type,
 * and the data classes give value equality over their fields.
 */
package com.jallelor.sdk.core.state

import config.Config
import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.cache.AssuranceSource
import com.jallelor.sdk.core.camera.LensFacing
import com.jallelor.sdk.core.capture2.FrameInfo
import com.jallelor.sdk.core.flow.Feedback
import com.jallelor.sdk.core.logging.SessionStatus
import com.jallelor.sdk.core.state2.Canceler

/**
 * Sealed, so every result kind is declared here and a `when` over Message2 can be exhaustive
 * without an else branch.
 */
sealed class Message2 {
    /**
     * As an object there is one shared instance, so it carries no data and matches by identity.
     */
    object Empty : Message2()

    data class ClientStart(val clientStartPacket: AssuranceSource) : Message2()

    data class SendTelemetry(val telemetryData: Config) : Message2()

    data class SendLuxData(val luxData: FrameInfo) : Message2()
    data class VideoFrame(val videoData: VideoData) : Message2()

    data class SendClaimAbort(val cause: JalleLorException) : Message2()

    data class SendClaimCanceled(val canceler: Canceler) : Message2()

    /**
     * No range is checked on orientation here; any Int is accepted.
     */
    data class CameraSettings(val lensFacing: LensFacing, val orientation: Int) : Message2()

    data class ClientMotion(val motionData: Feedback.Listener) : Message2()

    /**
     * The constructor is protected and the class is not open, so only code inside ClientLog can
     * create an instance.
     */
    class ClientLog protected constructor() : Message2() {
        // Never assigned, so it stays null.
        var log: SessionStatus? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ClientLog) return false
            // Equality rests only on log, so two instances whose log is null compare equal.
            return log == other.log
        }

        override fun hashCode(): Int = log!!.hashCode()

        override fun toString(): String = "ClientLog(log=$log)"
    }
}
