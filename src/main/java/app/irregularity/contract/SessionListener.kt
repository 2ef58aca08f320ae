package app.irregularity.contract

/** Told how renewing the user's session ended: presenters and screens waiting on a session. */
interface SessionListener {
    /** The session was renewed ([success]) or could not be. */
    fun onSessionRefreshed(success: Boolean)

    /** Renewing the session failed with [errorMessage]. */
    fun onSessionError(errorMessage: String)
}
