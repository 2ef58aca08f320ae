package q9

/** The platform the document detector is called from, as sent with its requests. */
enum class c_2 {
    NATIVE_ANDROID,
    FLUTTER_ANDROID,
    REACT_NATIVE_ANDROID
}
