package app.intent

/**
 * Platform the face-liveness SDK is embedded in.
 */
enum class SdkType {
    NATIVE_ANDROID,
    FLUTTER_ANDROID,
    REACT_NATIVE_ANDROID
}
