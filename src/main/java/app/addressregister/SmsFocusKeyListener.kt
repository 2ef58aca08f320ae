/*
 * When delete is pressed on an empty field, moves focus to another field and puts the cursor at
 * the end of its text.
 */
package app.addressregister

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

class SmsFocusKeyListener(val currentField: EditText, val nextField: EditText?): View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DEL -> {
                    if (this.currentField.text.isEmpty()) {
                        nextField?.apply {
                            requestFocus()
                            setSelection(this.text.length)
                        }
                    }
                }
            }
        }
        // Always returns false, so delete still gets its default handling. A null nextField leaves
        // focus where it is.
        return false
    }
}
