/*
 * Stores a crop rectangle built from the given bounds and clip bounds in the session's result
 * channel, then emits a false progress event and, when the config flag is on, a reset signal.
 */
package com.jallelor.sdk.core.flow3

import android.graphics.Rect
import android.graphics.RectF
import com.jallelor.sdk.core.implements_.ConfigFlag
import com.jallelor.sdk.core.state.CropRect
import com.jallelor.sdk.core.state.FaceTargets.SessionEvent.BooleanEvent
import com.jallelor.sdk.core.state.FaceTargets.SessionEvent.ResetSignal

internal class CropRectEmitter(
    private val host: CaptureSession,
    private val bounds: Rect,
    private val clipBounds: RectF,
) {
    suspend fun collectFrames() {
        host.resultChannel.value = CropRect(bounds, clipBounds)
        host.progressFlow.emit(BooleanEvent(false))
        // The reset signal follows the false event only when ConfigFlag reports the host's image
        // processor enabled.
        if (ConfigFlag.isEnabled(host.imageProcessor)) {
            host.progressFlow.emit(ResetSignal)
        }
    }
}
