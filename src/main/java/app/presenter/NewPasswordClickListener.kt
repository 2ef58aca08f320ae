/*
 * Click handler for NewPasswordActivity whose behaviour is fixed by kind. Kind 0 opens
 * FlagActivity for a result. Any other value reads the input field and submits it through
 * sendNewPassword, along with the activity's selectedType.
 */
package app.presenter

import android.content.Intent
import android.view.View
import app.util.unmask
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import com.google.android.material.textfield.TextInputLayout

class NewPasswordClickListener(navigator: NewPasswordActivity, val kind: Int) :
    View.OnClickListener {
    val activity: NewPasswordActivity

    init {
        activity = navigator
    }
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val intent1 = Intent(activity, FlagActivity::class.java)
                // The activity has to check for request code 3 in its result handling to receive
                // the FlagActivity reply.
                activity.startActivityForResult(intent1, 3)
            }
            else -> {
                var value: String
                // EMAIL input is sent as typed, while other types go through
                // unmask. A missing EditText makes toString() yield the text
                // "null".
                if (activity.selectedType == "EMAIL") {
                    value = (activity.binding.tilInput as TextInputLayout).getEditText()?.getText().toString()
                } else {
                    value = unmask((activity.binding.tilInput as TextInputLayout).getEditText()?.getText().toString())
                }
                // selectedType is read again here, so the value and the type sent both reflect the
                // state at click time.
                activity.sendNewPassword(value, activity.selectedType)
            }
        }
    }
}
