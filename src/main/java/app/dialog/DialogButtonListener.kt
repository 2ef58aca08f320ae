package app.dialog

/** Told which button of a message dialog (ErrorDialog) was pressed. */
interface DialogButtonListener {
    fun onClick(dialog: Dialog2, which: DialogButtonType)
}
