/*
 * Relays camera callbacks into holders that host exposes: preview sizes and frame metadata
 * overwrite their holders' values, processed measurements are emitted into the getName holder, and
 * frame data and scale are read back from that same holder.
 */
package com.jallelor.sdk.core.camera3

import android.util.Size
import com.jallelor.sdk.core.callbacks.CameraCallback
import com.jallelor.sdk.core.camera.CameraApi
import com.jallelor.sdk.core.camera4.CameraCapabilities
import com.jallelor.sdk.core.util.Measurement

class CameraController(private val host: CameraCapabilities) : CameraCallback {

    override fun onPreviewSizes(sizes: List<Size>) = notifySizes(sizes)

    override fun onFrameMetadata(frame: CameraApi) = notifyFrame(frame)

    override suspend fun onFrameProcessed(measurement: Measurement) {
        host.getName().emit(measurement)
    }

    override fun getFrameData(): Measurement = fetchConfig()

    override fun getScale(): Float {
        val measurement = host.getName().value
        // Scale follows the latest measurement in the getName holder, converting its firstValue to
        // Float.
        return measurement.firstValue.toFloat()
    }

    private fun notifySizes(sizes: List<Size>) {
        val callback = host.getPreviewSizes()
        callback.value = sizes
    }

    private fun notifyFrame(frame: CameraApi) {
        val callback = host.getOptions()
        callback.value = frame
    }

    private fun fetchConfig(): Measurement = host.getName().value
}
