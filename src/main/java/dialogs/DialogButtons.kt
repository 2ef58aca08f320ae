package dialogs

/** Which of the dialog's buttons was pressed. */
enum class DialogButtonType { POSITIVE, NEUTRAL, NEGATIVE }

/** Listener of one of the dialog's buttons. */
fun interface DialogButtonListener {
    fun onClick(dialog: ErrorDialog, which: DialogButtonType)
}
