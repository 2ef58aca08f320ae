package platform

/**
 * Platform the SDK runs under; the analytics module maps it by position to the tracker's platform.
 */
enum class Platform {
    NATIVE_ANDROID,
    FLUTTER_ANDROID,
    REACT_NATIVE_ANDROID
}
