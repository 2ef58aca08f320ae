package com.jallelor.sdk.core.camera3

import com.jallelor.sdk.core.callbacks.ScaleListener
import com.jallelor.sdk.core.camera4.CameraCallbacks
import com.jallelor.sdk.core.util.Measurement

class SuspendingEmitter(private val source: CameraCallbacks) : ScaleListener {
    override suspend fun onFrameUpdate(measurement: Measurement) {
        source.handler.emit(measurement)
    }

    /**
     * Reads the average of the latest Measurement in the flow onFrameUpdate emits into.
     */
    override fun getScale(): Float =
        source.handler.value.firstValue.toFloat()
}
