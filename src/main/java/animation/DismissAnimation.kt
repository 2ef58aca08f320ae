package animation

import android.content.DialogInterface

/** A dialog button that closes the dialog and leaves the screen as it is; kind is the variant the caller passes. */
class DismissAnimation(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
