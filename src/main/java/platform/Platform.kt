package platform

/**
 * Platform the SDK runs under; the analytics module maps it by position to the tracker's platform,
 * and the document detector's parameters (PriveTo) carry it.
 */
enum class Platform {
    NATIVE_ANDROID,
    FLUTTER_ANDROID,
    REACT_NATIVE_ANDROID
}
