package app.creditcard

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity

/** Clicks of the card registration screen: mode 0 sends the card, mode 1 (back button) leaves. */
class RegisterCardClickListener(
    val activity: RegisterCardActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.submitCard()
            else -> activity.onBackPressed()
        }
    }
}
