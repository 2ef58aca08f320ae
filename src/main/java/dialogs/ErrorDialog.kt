package dialogs

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog
import app.dialog.Dialog2
import app.dialog.DialogButtonListener
import app.dialog.DialogButtonType
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView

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
            .setIcon(if (hideIcon) null else icon)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
        // With the input shown, the typed text goes to inputListener when the positive button closes the dialog.
        val input = if (showInput || inputListener != null) EditText(context).apply { inputType = inputMode; setText(inputText); hint = inputHint } else null
        input?.let { builder.setView(it) }
        val confirmText = positiveText ?: if (confirmButton == true || input != null) context.getString(android.R.string.ok) else null
        if (confirmButton != false) confirmText?.let {
            builder.setPositiveButton(it) { _, _ ->
                input?.let { i -> inputListener?.invoke(i.text.toString()) }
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
        if (useTitleColor) shown.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.setTextColor(titleColor)
        shown.findViewById<TextView>(android.R.id.message)?.let { m ->
            if (useMessageColor || messageColor != 0) m.setTextColor(messageColor)
            if (centered) m.gravity = Gravity.CENTER
        }
        if (usePositiveTint) shown.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(positiveTint)
        if (useNegativeTint) shown.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(negativeTint)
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

    fun showIcon() { hideIcon = false }

    fun alignCenter() { centered = true }

    fun hideNegativeButton() { negativeText = null }

    fun hideInputField() {
        showInput = false
        inputListener = null
    }

    /** Back to a fresh dialog: cancelable, no listeners, no input. */
    fun initialize() {
        cancelable = true
        canceledOnTouchOutside = true
        positiveListener = null
        negativeListener = null
        onPositive = null
        showInput = false
    }

    /** Clears the texts and the icon before the caller sets its own. */
    fun resetContent() {
        icon = null
        title = null
        message = null
        positiveText = null
        negativeText = null
    }

    /** A dialog always has a way out: without a positive text it gets an OK button. */
    fun prepareButtons() {
        if (positiveText == null) positiveText = context.getString(android.R.string.ok)
    }

    /** Centres the message under the icon. */
    fun prepareLayout() = alignCenter()

    /** Shows the message as plain text (no markup). */
    fun prepareTextMessage() {
        message = message?.toString()
    }

    fun cancel() {
        dialog?.cancel()
    }
}
