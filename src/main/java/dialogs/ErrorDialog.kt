package dialogs

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog

/**
 * The app's message dialog: the caller sets its texts and flags, then show() opens it. The positive
 * button closes it and runs onPositive.
 */
class ErrorDialog(val context: Context) {
    var icon: Drawable? = null
    var title: CharSequence? = null
    var message: CharSequence? = null
    var positiveText: CharSequence? = null
    var negativeText: CharSequence? = null
    var cancelable: Boolean = true
    var canceledOnTouchOutside: Boolean = true
    // Runs when the positive button closes the dialog.
    var onPositive: (() -> Unit)? = null
    // Runs when the negative button closes the dialog.
    var onNegative: (() -> Unit)? = null

    private var dialog: AlertDialog? = null

    fun show(): ErrorDialog {
        val builder = AlertDialog.Builder(context)
            .setIcon(icon)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
        positiveText?.let { builder.setPositiveButton(it) { _, _ -> onPositive?.invoke() } }
        negativeText?.let { builder.setNegativeButton(it) { _, _ -> onNegative?.invoke() } }
        val shown = builder.create()
        shown.setCanceledOnTouchOutside(canceledOnTouchOutside)
        shown.show()
        dialog = shown
        return this
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    /** Gives the dialog its positive button: OK unless a text is set. */
    fun showPositiveButton() {
        if (positiveText == null) positiveText = context.getString(android.R.string.ok)
    }

    /** Gives the dialog its negative button: Cancel unless a text is set. */
    fun showNegativeButton() {
        if (negativeText == null) negativeText = context.getString(android.R.string.cancel)
    }
}
