package model

/**
 * Remote switches read from the feature_toggle documents; key is the document name.
 */
enum class FeatureToggle(val key: String) {
    ANALYTICS("analytics"),
    CRASHLYTICS("crashlytics")
}
