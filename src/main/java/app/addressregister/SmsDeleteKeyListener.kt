/*
 * Handles the delete key on one EditText by trimming the last character itself and putting the
 * cursor at the end.
 */
package app.addressregister

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

class SmsDeleteKeyListener(val field: EditText): View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DEL -> {
                    val code = field.text.toString()
                    if (code.isNotEmpty()) {
                        val newCode = code.substring(0, code.length - 1)
                        this.field.setText(newCode)
                        this.field.setSelection(this.field.text.length)
                    }
                    // Returns true even when the field is empty, so delete is always consumed here
                    // and its default handling never runs. Other keys and key-up events return
                    // false.
                    return true
                }
            }
        }
        return false
    }
}
