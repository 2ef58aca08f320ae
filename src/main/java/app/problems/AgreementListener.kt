package app.problems

/**
<<<<<<< HEAD
 * A screen that opened TermsDialogFragment: hears that the terms were accepted on the server, or
 * that the dialog was closed without accepting them.
=======
 * A screen that shows the terms dialog; the dialog tells it when the terms are accepted or closed.
>>>>>>> main
 */
interface AgreementListener {
    fun onAgreementAccepted()

    fun onTermsClosed()
}
