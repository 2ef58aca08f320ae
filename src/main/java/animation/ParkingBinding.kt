package animation

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterSmsActivity

/**
 * Watches one digit field of the SMS code (index in fields): a typed digit moves the focus to the
 * next field, so the code is typed in one go.
 */
class ParkingBinding(
    private val activity: RegisterSmsActivity,
    private val index: Int,
    private val fields: List<EditText>
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (!s.isNullOrEmpty() && index + 1 < fields.size) {
            fields[index + 1].requestFocus()
        }
    }
}
