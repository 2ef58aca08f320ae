package dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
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
    // Runs when the positive button is pressed: a DialogButtonListener, a () -> Unit, a View.OnClickListener
    // or a DialogInterface.OnClickListener.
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
    var listener: Any?
        get() = onPositive
        set(value) { onPositive = value }
    var negativeListener: Any?
        get() = onNegative
        set(value) { onNegative = value }

    // Input field: shown with showInput, inputMode is its InputType, inputText/inputHint its text and hint.
    var showInput: Boolean = false
    var inputMode: Int = 0
    var inputText: String = ""
    var inputHint: String = ""
    var inputListener: ((String) -> Unit)? = null
    // Colours of the title, message and buttons, applied when the use flags are set.
    var titleColor: Int = 0
    var useTitleColor: Boolean = false
    var messageColor: Int = 0
    var useMessageColor: Boolean = false
    var positiveTint: ColorStateList? = null
    var usePositiveTint: Boolean = false
    var negativeTint: ColorStateList? = null
    var useNegativeTint: Boolean = false
    private var hideIcon = false
    private var centered = false

    // Whether each button is shown; a hidden button is left out even when it has a text. A confirm
    // button that was asked for gets OK when it has no text.
    private var positiveShown = true
    private var negativeShown = true
    private var confirmAsked = false

    fun showConfirmButton() { positiveShown = true; confirmAsked = true }
    fun enableConfirmButton() = showConfirmButton()
    fun showPositiveButton() { positiveShown = true; confirmAsked = true }
    fun hideConfirmButton() { positiveShown = false }
    fun hideCancelButton() { negativeShown = false }
    fun disableCancelButton() = hideCancelButton()
    fun showCancelButton() { negativeShown = true }

    /** Gives the dialog its negative button: Cancel unless a text is set. */
    fun showNegativeButton() {
        negativeShown = true
        if (negativeText == null) negativeText = context.getString(android.R.string.cancel)
    }

    fun hideNegativeButton() { negativeText = null }

    fun showIcon() { hideIcon = false }

    fun alignCenter() { centered = true }

    fun hideInputField() {
        showInput = false
        inputListener = null
    }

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

    /** Back to a fresh dialog: cancelable, no listeners, no input. */
    fun initialize(): ErrorDialog {
        cancelable = true
        canceledOnTouchOutside = true
        onPositive = null
        onNegative = null
        showInput = false
        inputListener = null
        return this
    }

    /** A dialog always has a way out: without a positive text it gets an OK button. */
    fun prepareButtons(): ErrorDialog {
        if (positiveText == null) positiveText = context.getString(android.R.string.ok)
        return this
    }

    /** Centres the message under the icon. */
    fun prepareLayout(): ErrorDialog {
        alignCenter()
        return this
    }

    /** Shows the message as plain text (no markup). */
    fun prepareTextMessage(): ErrorDialog {
        message = message?.toString()
        return this
    }

    // The profile screens' names for the touch-outside and button settings.
    var outsideDismissable: Boolean
        get() = canceledOnTouchOutside
        set(value) { canceledOnTouchOutside = value }
    var showCloseButton: Boolean
        get() = negativeShown
        set(value) { negativeShown = value }
    var showFooter: Boolean
        get() = positiveShown
        set(value) { positiveShown = value }

    fun show(): ErrorDialog {
        val builder = AlertDialog.Builder(context)
            .setIcon(if (hideIcon) null else icon)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
        // With the input shown, the typed text goes to inputListener when the positive button is pressed.
        val input = if (showInput || inputListener != null) EditText(context).apply { inputType = inputMode; setText(inputText); hint = inputHint } else null
        input?.let { builder.setView(it) }
        val confirmText = positiveText ?: if (confirmAsked || input != null) context.getString(android.R.string.ok) else null
        if (positiveShown) confirmText?.let { builder.setPositiveButton(it, null) }
        if (negativeShown) negativeText?.let { builder.setNegativeButton(it, null) }
        val shown = builder.create()
        shown.setCanceledOnTouchOutside(canceledOnTouchOutside)
        shown.show()
        if (useTitleColor) shown.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.setTextColor(titleColor)
        shown.findViewById<TextView>(android.R.id.message)?.let { m ->
            if (useMessageColor || messageColor != 0) m.setTextColor(messageColor)
            if (centered) m.gravity = Gravity.CENTER
        }
        if (usePositiveTint) shown.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(positiveTint)
        if (useNegativeTint) shown.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(negativeTint)
        dialog = shown
        // A dismiss listener set as the dialog's listener runs however the dialog closes.
        (onPositive as? DialogInterface.OnDismissListener)?.let { shown.setOnDismissListener(it) }
        // The buttons' own click listeners run the callbacks, so autoDismiss decides whether they close.
        shown.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
            input?.let { i -> inputListener?.invoke(i.text.toString()) }
            press(onPositive, DialogButtonType.POSITIVE, it)
        }
        shown.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener { press(onNegative, DialogButtonType.NEGATIVE, it) }
        return this
    }

    private fun press(listener: Any?, which: DialogButtonType, button: View) {
        if (autoDismiss) dismiss()
        when (listener) {
            is DialogButtonListener -> listener.onClick(this, which)
            is View.OnClickListener -> listener.onClick(button)
            is DialogInterface.OnClickListener -> dialog?.let {
                listener.onClick(it, if (which == DialogButtonType.POSITIVE) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE)
            }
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
