/*
 * Wraps the frame info in a SendLuxData message and emits it once on the session's event sink.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.capture2.FrameInfo
import com.jallelor.sdk.core.state.Message2
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectSession(
    session: Session,
    frameInfo: FrameInfo,
) {
    val eventSink = session.eventSink
    eventSink.emit(Message2.SendLuxData(frameInfo))
}
