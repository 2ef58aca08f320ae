package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.camera.CameraApi
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes each camera API value into the owner's [CameraController.CameraRole.CAMERA_SDK] status slot
 * ("N/A" when there is none) and reports it to the owner.
 */
private class CameraStatusCollector(private val owner: CameraController): FlowCollector<CameraApi?> {

    override suspend fun emit(value: CameraApi?) {

        owner.statusArray[CameraController.CameraRole.CAMERA_SDK.ordinal] = "Camera: ${value ?: "N/A"}"
        // The report uses the raw value, so a null camera API shows as "null" here rather than
        // "N/A".
        owner.reportState("cameraSDK $value")

    }
}
