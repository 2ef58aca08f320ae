package tracking

/**
 * Platform reported to the analytics tracker; its lowercased name is sent with every event.
 */
enum class TrackerPlatform {
    NATIVE_ANDROID,
    FLUTTER_ANDROID,
    REACT_NATIVE_ANDROID
}
