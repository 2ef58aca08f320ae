package app.dialog

/** Told which button of a message dialog (ErrorDialog) was pressed (dialogs.DialogButtonListener). */
typealias DialogButtonListener = dialogs.DialogButtonListener
