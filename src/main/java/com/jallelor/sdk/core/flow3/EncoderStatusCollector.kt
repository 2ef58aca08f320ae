package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes each encoder type into the owner's [FaceFeatureFlowHost.ComponentKind.ENCODER] status slot and
 * reports the change to the owner.
 */
internal class EncoderStatusCollector(private val owner: FaceFeatureFlowHost): FlowCollector<String?> {

    override suspend fun emit(value: String?) {

        // Unlike the camera slot, there is no fallback, so null is written as "Encoder: null".
        owner.infoLines[FaceFeatureFlowHost.ComponentKind.ENCODER.ordinal] = "Encoder: $value"
        owner.updateInfo("encoderType")

    }
}
