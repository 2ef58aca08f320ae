package sdk

/**
 * Error kinds the face-liveness SDK reports, in the order of liveness.types.ErrorCode.
 */
enum class FaceLivenessError {
    ERROR,
    CAMERA_PERMISSION,
    NETWORK_EXCEPTION,
    SERVER_EXCEPTION,
    TOKEN_EXCEPTION,
    LIVENESS_EXCEPTION,
    UNSUPPORTED_DEVICE,
    FINGERPRINT_EXCEPTION
}
