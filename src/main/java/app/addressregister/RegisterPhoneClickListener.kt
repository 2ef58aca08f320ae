/*
 * Dispatches clicks on the phone screen by kind: 0 opens FlagActivity for a result, 1 clears the
 * phone field, 2 goes back, and any other value requests the SMS code.
 */
package app.addressregister

import android.content.Intent
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterPhoneActivity
import com.google.android.material.textfield.TextInputEditText

class RegisterPhoneClickListener(val activity: RegisterPhoneActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The choice comes back through the activity's onActivityResult with request code
                // 3.
                activity.startActivityForResult(Intent(activity, FlagActivity::class.java), 3)
                return
            }
            1 -> {
                activity.binding.tieditTelefone.setText("")
                return
            }
            2 -> {
                activity.onBackPressed()
                return
            }
            else -> {
                activity.requestSmsCode()
                return
            }
        }
    }
}
