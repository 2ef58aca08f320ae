package ui.listeners

import android.content.DialogInterface

/** A dialog's cancel or OK button that only closes the dialog; kind is the variant the caller passes. */
class DialogClickListener2(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
