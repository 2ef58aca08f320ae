package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.camera.CameraApi
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes each camera API value into the owner's [FaceFeatureFlowHost.ComponentKind.CAMERA_SDK] status slot
 * ("N/A" when there is none) and reports it to the owner.
 */
internal class CameraStatusCollector(private val owner: FaceFeatureFlowHost): FlowCollector<CameraApi?> {

    override suspend fun emit(value: CameraApi?) {

        owner.infoLines[FaceFeatureFlowHost.ComponentKind.CAMERA_SDK.ordinal] = "Camera: ${value ?: "N/A"}"
        // The report uses the raw value, so a null camera API shows as "null" here rather than
        // "N/A".
        owner.updateInfo("cameraSDK $value")

    }
}
