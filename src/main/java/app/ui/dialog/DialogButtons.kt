package app.ui.dialog

/** The message dialog's button listener, its handle and button kind: app.dialog. */
typealias Dialog2 = app.dialog.Dialog2
typealias DialogButtonListener = app.dialog.DialogButtonListener
typealias DialogButtonType = app.dialog.DialogButtonType
