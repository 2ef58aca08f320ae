/*
 * Records each new face detector name, writes it into the host's info line for that component,
 * then asks the host to refresh its info.
 */
package com.jallelor.sdk.core.flow3

/**
 * Face Detector Name Updater
 */
internal class FaceDetectorNameLambda(private val session: FaceFeatureFlowHost) : suspend (String?) -> Unit {
    private var detectorName: String? = null

    override suspend operator fun invoke(value: String?) {
        detectorName = value
        // A null name shows as "N/A"; the slot index is the enum constant's ordinal.
        session.infoLines[FaceFeatureFlowHost.ComponentKind.FACE_DETECTOR_NAME.ordinal] =
            "Face detector: ${detectorName ?: "N/A"}"
        session.updateInfo("faceDetectorName")
    }
}
