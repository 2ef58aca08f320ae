package app.problems

/**
 * A screen that opened TokenValidationDialog: hears that the token was validated on the server,
 * or that the dialog was closed without it.
 */
interface ActivityCallback {
    fun onTokenValidated()

    fun onTokenDialogClosed()
}
