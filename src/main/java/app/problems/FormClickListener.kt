package app.problems

import android.content.Intent
import android.view.View
import app.util.unmask
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity

/**
 * The forgot-password dialog's clicks: kind 0 opens FlagActivity (its result comes back to the
 * dialog under request code 3), any other kind sends the typed contact for the chosen type through
 * the host's new-password request and closes the dialog.
 */
class FormClickListener(val dialog: ForgotPasswordDialog, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> dialog.startActivityForResult(Intent(dialog.requireContext(), FlagActivity::class.java), 3)
            else -> {
                val text = dialog.binding!!.inputLayout.editText?.text.toString()
                // An e-mail is sent as typed; a phone or document without its mask.
                val value = if (dialog.lastInput == "EMAIL") text else unmask(text)
                val activity = dialog.activity as NewPasswordActivity
                // The answer goes on by the host's type: from here on, the contact chosen.
                activity.selectedType = dialog.lastInput
                activity.sendNewPassword(value, dialog.lastInput)
                dialog.dismiss()
            }
        }
    }
}
