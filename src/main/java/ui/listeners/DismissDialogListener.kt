package ui.listeners

import android.content.DialogInterface

/** The button of an information dialog (help texts, "no"): it only closes the dialog; [id] names the dialog. */
class DismissDialogListener(private val id: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
