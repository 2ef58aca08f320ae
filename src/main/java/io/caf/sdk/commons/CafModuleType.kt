/*
 * Document detection and face liveness, each in a plain and a UI variant.
 */
package io.caf.sdk.commons

enum class CafModuleType {
    DOCUMENT_DETECTOR,
    DOCUMENT_DETECTOR_UI,
    FACE_LIVENESS,
    FACE_LIVENESS_UI
}
