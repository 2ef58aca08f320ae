package app.problems

/**
 * A screen that shows the terms dialog; the dialog tells it when the terms are accepted or closed.
 */
interface AgreementListener {
    fun onAgreementAccepted()

    fun onTermsClosed()
}
