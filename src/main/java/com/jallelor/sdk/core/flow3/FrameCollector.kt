/*
 * Reacts to each emitted Int by combining it with the configured sensor orientation into an
 * Orientation, storing that on the owner for BitmapFrameLambda, then sending camera settings built
 * from the lens facing and that orientation's degrees to the owner's result channel.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.camera.LensFacing
import app.error2.Orientation
import com.jallelor.sdk.core.state.Message2
import com.jallelor.sdk.core.util.OrientationMatrices
import kotlinx.coroutines.flow.FlowCollector

class FrameCollector(private val owner: FaceProcessor) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        var sensorOrientation = owner.config.getSensorOrientation()
        var args: Array<Any?> = arrayOf(value, sensorOrientation)
        var key: Int = 34030127
        var negatedKey: Int = -key
        // Resolves the orientation for the emitted value and stores it on the owner
        var orientation: Orientation =
            OrientationMatrices.dispatch(args, key, negatedKey, System.currentTimeMillis().toInt()) as Orientation
        // Stored before the settings are sent, so any BitmapFrameLambda run after this point reads
        // the new orientation.
        owner.nativeContext = orientation
        var resultChannel = owner.getResultChannel()
        var lensFacing: LensFacing = owner.config.getStatus()
        // The rotation comes from the resolved orientation, not from the raw sensor value.
        var rotation: Int = orientation.degrees
        var cameraSettings: Message2.CameraSettings = Message2.CameraSettings(lensFacing, rotation)
        resultChannel.emit(cameraSettings)
    }

}
