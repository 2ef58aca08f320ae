package app.dialog

import android.app.Activity
import dialogs.ErrorDialog

/** Plain message dialogs the screens show. */
object AlertDialogs {

    /** Shows [message] with an OK button that closes it. */
    @JvmStatic
    fun showMessage(activity: Activity, message: String) {
        val dialog = ErrorDialog(activity)
        dialog.message = message
        dialog.positiveText = activity.getString(android.R.string.ok)
        dialog.show()
    }
}
