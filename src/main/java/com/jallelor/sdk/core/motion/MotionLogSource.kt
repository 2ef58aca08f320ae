/*
 * Contract for motion loggers: an enabled flag and a message-to-log-entries builder.
 */
package com.jallelor.sdk.core.motion

import com.jallelor.sdk.core.logging.SessionStatus
import com.jallelor.sdk.core.state.Message2

interface MotionLogSource {
    fun buildLogEntries(message2: Message2): List<SessionStatus>

    fun isEnabled(): Boolean
}
