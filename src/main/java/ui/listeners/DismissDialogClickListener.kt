package ui.listeners

import android.content.DialogInterface

/** A dialog button that only closes its dialog; [kind] tells which screen's button it is. */
class DismissDialogClickListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
