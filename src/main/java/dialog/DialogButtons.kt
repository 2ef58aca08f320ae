package dialog

/** The message dialog's button listener and button kind: app.dialog. */
typealias DialogButtonListener = app.dialog.DialogButtonListener
typealias DialogButtonType = app.dialog.DialogButtonType
