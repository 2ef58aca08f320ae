package dialogs

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View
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
    // Runs when the positive button is pressed: a DialogButtonListener, a () -> Unit or a View.OnClickListener.
    var onPositive: Any? = null
    // Runs when the negative button is pressed.
    var onNegative: Any? = null
    // When false a button runs its listener and leaves the dialog open; the listener closes it.
    var autoDismiss: Boolean = true

    private var dialog: AlertDialog? = null

    // The screens name the same settings under other names.
    var isCancelable: Boolean
        @JvmName("isCancelableAlias") get() = cancelable
        @JvmName("setCancelableAlias") set(value) { cancelable = value }
    var cancelableOnTouchOutside: Boolean
        get() = canceledOnTouchOutside
        set(value) { canceledOnTouchOutside = value }
    var buttonText: CharSequence?
        get() = positiveText
        set(value) { positiveText = value }
    var positiveListener: Any?
        get() = onPositive
        set(value) { onPositive = value }
    var onConfirm: Any?
        get() = onPositive
        set(value) { onPositive = value }
    var negativeListener: Any?
        get() = onNegative
        set(value) { onNegative = value }

    // Whether each button is shown; a hidden button is left out even when it has a text.
    private var positiveShown = true
    private var negativeShown = true

    fun showConfirmButton() { positiveShown = true }
    fun showPositiveButton() { positiveShown = true }
    fun hideConfirmButton() { positiveShown = false }
    fun hideCancelButton() { negativeShown = false }
    fun showCancelButton() { negativeShown = true }

    /** Clears the texts, icon and listeners set before, so the dialog can be filled anew. */
    fun resetContent() {
        icon = null
        title = null
        message = null
        positiveText = null
        negativeText = null
        onPositive = null
        onNegative = null
    }

    // Steps of the screens' build sequence (theme, layout, text, buttons). show() builds the whole
    // AlertDialog from the fields with the app's theme, so these steps have nothing left to do.
    fun initialize() {}
    fun applyTheme() {}
    fun applyLayout() {}
    fun applyTitleStyle() {}
    fun applyContentStyle() {}
    fun applyButtonStyle() {}
    fun prepareLayout() {}
    fun prepareTextMessage() {}
    fun prepareButtons() {}

    fun show(): ErrorDialog {
        val builder = AlertDialog.Builder(context)
            .setIcon(icon)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
        if (positiveShown) positiveText?.let { builder.setPositiveButton(it, null) }
        if (negativeShown) negativeText?.let { builder.setNegativeButton(it, null) }
        val shown = builder.create()
        shown.setCanceledOnTouchOutside(canceledOnTouchOutside)
        shown.show()
        dialog = shown
        // The buttons' own click listeners run the callbacks, so autoDismiss decides whether they close.
        shown.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener { press(onPositive, DialogButtonType.POSITIVE, it) }
        shown.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener { press(onNegative, DialogButtonType.NEGATIVE, it) }
        return this
    }

    private fun press(listener: Any?, which: DialogButtonType, button: View) {
        if (autoDismiss) dismiss()
        when (listener) {
            is DialogButtonListener -> listener.onClick(this, which)
            is View.OnClickListener -> listener.onClick(button)
            is Function0<*> -> listener.invoke()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun cancel() {
        dialog?.cancel()
    }

    fun isShowing(): Boolean = dialog?.isShowing == true
}
