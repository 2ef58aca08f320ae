/*
 * Turns zoom requests into calls to add on the value held by source.getFrameResult.
 */
package com.jallelor.sdk.core.camera3

import com.jallelor.sdk.core.callbacks.ZoomController
import com.jallelor.sdk.core.camera4.FrameSource

class StatusHandler(private val source: FrameSource) : ZoomController {

    override fun setZoom(zoom: Int) {
        checkValue(zoom)
    }

    private fun checkValue(value: Number) {
        // When that value is null the zoom is dropped silently; otherwise it is passed to add as
        // an Int.
        val target = source.getFrameResult().value ?: return
        target.add(value.toInt())
    }
}
