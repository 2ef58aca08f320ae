package sdk

/**
 * Stage of the face-liveness SDK, taken from the caller's CafEnvironment.
 */
enum class SdkStage {
    PROD,
    BETA,
    DEV
}
