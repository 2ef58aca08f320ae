package app.dialog

/** The message dialog's buttons (dialogs.DialogButtonType). */
typealias DialogButtonType = dialogs.DialogButtonType
