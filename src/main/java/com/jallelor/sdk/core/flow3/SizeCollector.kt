/*
 * Stores each emitted preview size on the owning CaptureSession.
 */
package com.jallelor.sdk.core.flow3

import android.util.Size
import kotlinx.coroutines.flow.FlowCollector

class SizeCollector(private val owner: CaptureSession) : FlowCollector<Size> {
    override suspend fun emit(value: Size) {
        this.owner.previewSize = value

        // With no face detector set, the size is only stored; otherwise the detector gets the
        // value just written.
        this.owner.faceDetector?.apply {
            this.setScreenSize(this@SizeCollector.owner.previewSize)
        }
    }
}
