package addressregister

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterSmsActivity

/** Any change in one of the code's digit fields updates the screen's verify button. */
class SmsListTextWatcher(
    private val activity: RegisterSmsActivity,
    private val fields: List<EditText>
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.updateLoginButton()
    }
}
