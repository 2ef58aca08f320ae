package app.irregularity.contract

/** Hears the end of a session renewal started by PresenterSession. */
interface SessionListener {
    /** true: a new session is in place and the last request can be sent again. */
    fun onSessionRefreshed(success: Boolean)

    /** The renewal could not reach the server. */
    fun onSessionError(errorMessage: String)
}
