package app.dialog

import dialogs.ErrorDialog

/** The open message dialog as its button listeners get it: they close it through this handle. */
class Dialog2(val dialog: ErrorDialog) {
    fun dismiss() {
        dialog.dismiss()
    }

    fun cancel() {
        dialog.cancel()
    }
}
