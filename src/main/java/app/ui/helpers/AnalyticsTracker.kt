package app.ui.helpers

/**
 * How the QR screen takes a code: 0 scans a pass's QR code, 1 takes a typed code; any other mode
 * only informs the user. The scan mode is the default.
 */
object AnalyticsTracker {
    @JvmStatic
    var mode: Int = 0

    // The walking mode of the maps app's navigation intent (google.navigation:...&mode=w).
    const val TRAVEL_MODE_WALKING = "w"
}
