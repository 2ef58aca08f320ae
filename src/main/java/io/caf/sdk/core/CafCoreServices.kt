package io.caf.sdk.core

/**
 * Enum class representing the core services used internally within the chain process.
 *
 * This enum contains the available values that correspond to the modules of the cafsdk used within the chain process.
 *
 * @property DOCUMENT_DETECTOR represents the document detector
 * @property DOCUMENT_DETECTOR_UI represents the document detector UI
 * @property FACE_LIVENESS represents face liveness
 * @property FACE_LIVENESS_UI represents face liveness UI
 */
enum class CafCoreServices {
    /**
     * The configured presentationOrder is converted to these values, and the chain runs them in
     * that order.
     */
    DOCUMENT_DETECTOR,
    DOCUMENT_DETECTOR_UI,
    FACE_LIVENESS,
    FACE_LIVENESS_UI,
}
