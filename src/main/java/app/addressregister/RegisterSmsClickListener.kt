/*
 * One listener class serves several controls on the SMS registration screen, and the id given at
 * construction chooses which action a click runs.
 */
package app.addressregister

import android.os.Bundle
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterSmsActivity

class RegisterSmsClickListener(val activity: RegisterSmsActivity, val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(id) {
            // Id 0 opens account creation with the current phone and default country. The keys
            // "phone" and "countryDefault" must match the ones CreateAccountActivity reads.
            0 -> {
                val data = Bundle().apply {
                    putString("phone", activity.phone)
                    putParcelable("countryDefault", activity.defaultCountry)
                }
                activity.launchWithExtras(
                    data,
                    CreateAccountActivity::class.java
                )
            }
            1 -> activity.onBackPressed()
            2 -> activity.submitSmsCode()
            // Id 3 and every unlisted id both resend the phone request; they differ only in the
            // string resource passed along.
            3 -> activity.sendCellPhoneRequest(activity.getString(2131952683))
            else -> {activity.sendCellPhoneRequest(activity.getString(2131952685))}
        }
    }

}
