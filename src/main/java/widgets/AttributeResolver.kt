package widgets

import android.content.Context
import android.text.InputType
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

/** Small view settings the screens share. */
object AttributeResolver {

    /** Shows the drawable [drawableRes] at the start of [view] (a field's icon). */
    @JvmStatic
    fun setStartIcon(view: TextView, drawableRes: Int) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
    }

    /** A licence plate field: text typed in capital letters. */
    @JvmStatic
    fun applyPlateFormat(view: EditText) {
        view.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
    }

    /** Makes the keyboard take [view]'s new input type at once. */
    @JvmStatic
    fun refreshInput(view: EditText) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).restartInput(view)
    }
}
