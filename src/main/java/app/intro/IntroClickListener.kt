package app.intro

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterPhoneActivity

/**
 * The introduction's buttons; kind tells which was tapped: 0 primary (log in), 1 secondary
 * (create an account, which starts with the phone number) and 2 the log-in link.
 */
class IntroClickListener(private val activity: IntroductionActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.launchIfResolvable(LoginActivity::class.java)
            1 -> activity.launchIfResolvable(RegisterPhoneActivity::class.java)
            else -> activity.launchIfResolvable(LoginCredentialsActivity::class.java)
        }
    }
}
