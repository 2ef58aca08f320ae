/*
 * Handles the address screen's two buttons: kind 0 goes back, and any other kind submits the
 * address only if the activity's CEP flag is set, otherwise showing an alert with a string
 * resource.
 */
package app.addressregister

import android.view.View
import app.dialog.AlertDialogs
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAddressActivity

class RegisterAddressClickListener(val activity: RegisterAddressActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                activity.onBackPressed()
                return
            }
            else -> {
                if (activity.isCepValid.get()) {
                    activity.submitAddress()
                } else {
                    val string = activity.getString(2131952455)
                    AlertDialogs.showMessage(activity, string)
                }
                return
            }
        }
    }
}
