package app.ixmevex.confirm

/** The host of the transport card dialog (ImageDialogFragment): the typed card number, or a cancel. */
interface ImageDialogListener {
    fun onConfirm(value: String)

    fun onCancel()
}
