package app.login

import android.app.AlertDialog
import android.view.View

/**
 * A button of the plate confirmation dialog: closes the dialog and hands [choice] (1 the plate is
 * right, 0 it is not) as a Boolean to [onResult].
 */
class PlateConfirmClickListener(
    private val onResult: (Any?) -> Any?,
    private val dialog: AlertDialog,
    private val choice: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        onResult(choice == 1)
    }
}
