package app.problems

/**
 * A screen that opened TermsDialogFragment: hears that the terms were accepted on the server, or
 * that the dialog was closed without accepting them.
 */
interface AgreementListener {
    fun onAgreementAccepted()

    fun onTermsClosed()
}
