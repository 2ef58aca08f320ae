/*
 * Answers error callbacks by writing each checkpoint into the holder returned by
 * source.getDetails, so the holder carries the latest checkpoint and earlier ones are overwritten.
 */
package com.jallelor.sdk.core.camera3

import com.jallelor.sdk.core.callbacks.ErrorListener
import com.jallelor.sdk.core.camera4.DetectorSpec
import com.jallelor.sdk.core.checkpoint.HoldCheckpointData

class ResultHandler(private val source: DetectorSpec) : ErrorListener {

    override fun onError(checkpoint: HoldCheckpointData) {
        notifyResult(checkpoint)
    }

    private fun notifyResult(checkpoint: HoldCheckpointData) {
        val callback = source.getDetails()
        callback.value = checkpoint
    }
}
