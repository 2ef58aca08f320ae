package holders

/**
 * Holds the values a deferred step needs: (screen, station) for a station's popup, or
 * (kind, popup, holder) for the popup's close callback.
 */
class DataStore(val first: Any?, val second: Any?, val third: Any? = null)
