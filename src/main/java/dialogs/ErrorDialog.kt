package dialogs

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog
import app.dialog.Dialog2
import app.dialog.DialogButtonListener
import app.dialog.DialogButtonType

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
        val confirmText = positiveText ?: if (confirmButton == true) context.getString(android.R.string.ok) else null
        if (confirmButton != false) confirmText?.let {
            builder.setPositiveButton(it) { _, _ ->
                onPositive?.invoke()
                listener?.onClick(Dialog2(this), DialogButtonType.POSITIVE)
            }
        }
        if (cancelButton) negativeText?.let {
            builder.setNegativeButton(it) { _, _ ->
                onNegative?.invoke()
                negativeListener?.onClick(Dialog2(this), DialogButtonType.NEGATIVE)
            }
        }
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

    // The positive button's listener (also set as positiveListener or onConfirm) and the negative one's.
    var listener: DialogButtonListener? = null
    var negativeListener: DialogButtonListener? = null
    var positiveListener: DialogButtonListener?
        get() = listener
        set(value) { listener = value }
    var onConfirm: DialogButtonListener?
        get() = listener
        set(value) { listener = value }
    // The positive button's text under its other name.
    var buttonText: CharSequence?
        get() = positiveText
        set(value) { positiveText = value }
    var cancelableOnTouchOutside: Boolean
        get() = canceledOnTouchOutside
        set(value) { canceledOnTouchOutside = value }

    // Whether the confirm button shows (null: only with a text; true: with OK when no text is set)
    // and whether the cancel button shows.
    private var confirmButton: Boolean? = null
    private var cancelButton = true

    fun enableConfirmButton() { confirmButton = true }
    fun showConfirmButton() { confirmButton = true }
    fun hideConfirmButton() { confirmButton = false }
    fun disableCancelButton() { cancelButton = false }
    fun hideCancelButton() { cancelButton = false }

    // Set-up steps the callers run before show(): the dialog itself is composed in show() from the
    // fields they set, so each step only hands the dialog back.
    fun applyDefaults(): ErrorDialog = this
    fun enableTitle(): ErrorDialog = this
    fun initStyle(): ErrorDialog = this
    fun initViews(): ErrorDialog = this
    fun applyContent(): ErrorDialog = this
    fun applyButtons(): ErrorDialog = this
    fun applyTheme(): ErrorDialog = this
    fun applyLayout(): ErrorDialog = this
    fun reset(): ErrorDialog = this
    fun prepare(): ErrorDialog = this
    fun build(): ErrorDialog = this
    fun buildButtons(): ErrorDialog = this
    fun setupStyle(): ErrorDialog = this
    fun setupLayout(): ErrorDialog = this
    fun setupPositiveButton(): ErrorDialog = this
    fun setupNegativeButton(): ErrorDialog = this

    fun cancel() {
        dialog?.cancel()
    }
}
