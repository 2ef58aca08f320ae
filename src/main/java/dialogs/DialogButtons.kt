package dialogs

/** The dialog that a button listener receives: the app's ErrorDialog. */
typealias Dialog2 = ErrorDialog

/** Which of the dialog's buttons was pressed. */
enum class DialogButtonType { POSITIVE, NEUTRAL, NEGATIVE }

/** Listener of one of the dialog's buttons. */
fun interface DialogButtonListener {
    fun onClick(dialog: Dialog2, which: DialogButtonType)
}
