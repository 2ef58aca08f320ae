package com.jallelor.sdk.core.camera3

import com.jallelor.sdk.core.callbacks.FrameResetListener
import com.jallelor.sdk.core.camera4.CameraConfig
import com.jallelor.sdk.core.checkpoint.ToggleFlag
import com.jallelor.sdk.core.util.Measurement

class SuspendingTask(
    private val dispatcher: CameraConfig
) : FrameResetListener {

    /**
     * The cast throws ClassCastException unless the config's key is a ChannelSender.
     */
    override suspend fun onFrameChanged(measurement: Measurement) {
        dispatcher.key.emit(measurement)
    }

    override fun onReset() {
        // The helper takes its argument packed in an array, together with its call keys
        val args = arrayOfNulls<Any>(1)
        args[0] = dispatcher.format
        // The last key hashes the packed element, so args must be filled first.
        ToggleFlag.dispatch(args, -648096402, 648096402, System.identityHashCode(args[0]))
    }

}
