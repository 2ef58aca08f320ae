package liveness.types

/**
 * Kinds of face-liveness errors, in the order the SDK's error types list them; code is the number
 * reported with an SdkException.
 */
enum class ErrorCode(val code: Int) {
    GenericException(0),
    CameraPermission(1),
    NetworkException(2),
    ServerException(3),
    TokenException(4),
    LivenessException(5),
    UnsupportedDevice(6),
    FingerprintException(7)
}
