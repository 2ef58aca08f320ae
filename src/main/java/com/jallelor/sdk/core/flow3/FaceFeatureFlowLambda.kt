package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.face2.Face

/**
 * Lambda handle for the Face Feature detection step.
 *
 * Writes the latest face feature box (or "N/A" when there is none) into the
 * shared [featureLabels] strip and then runs the `faceFeatureFlow` step.
 */
internal suspend fun FaceFeatureFlowHost.faceFeatureFlowLambda(face: Face?) {
    val box: Any = face?.bounds ?: "N/A"
    // The slot is the enum ordinal, so reordering ComponentKind moves where this label lands.
    featureLabels()[FaceFeatureFlowHost.ComponentKind.FACE_FEATURE.ordinal] = "Face feature: $box"
    updateInfo("faceFeatureFlow")
}
