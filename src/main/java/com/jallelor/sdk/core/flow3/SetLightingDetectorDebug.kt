package com.jallelor.sdk.core.flow3

internal class SetLightingDetectorDebug(private val owner: FaceFeatureFlowHost) {
    suspend operator fun invoke(value: String) {
        // One slot per component kind, indexed by its ordinal.
        owner.infoLines[FaceFeatureFlowHost.ComponentKind.LIGHTING_DETECTOR.ordinal] = value
        // Refresh after storing, so the update sees the new line.
        owner.updateInfo("lightingDetectorDebug")
    }
}
