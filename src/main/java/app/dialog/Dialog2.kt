package app.dialog

/** The open message dialog as its button listeners get it (dialogs.Dialog2). */
typealias Dialog2 = dialogs.Dialog2
