package app.ixmevex.confirm

/** The host of the description dialog (ImageDialogFragment): the typed text confirmed, or the dialog cancelled. */
interface ImageDialogListener {
    fun onConfirm(value: String)

    fun onCancel()
}
