package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes each encoder type into the owner's [CameraController.CameraRole.ENCODER] status slot and
 * reports the change to the owner.
 */
private class EncoderStatusCollector(private val owner: CameraController): FlowCollector<String?> {

    override suspend fun emit(value: String?) {

        // Unlike the camera slot, there is no fallback, so null is written as "Encoder: null".
        owner.statusArray[CameraController.CameraRole.ENCODER.ordinal] = "Encoder: $value"
        owner.reportState("encoderType")

    }
}
