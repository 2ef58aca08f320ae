package obmerix

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.obmerix.ObmeRixActivity

/** The wallet payment screen's links: 0 goes back (to the main screen), 1 opens the payment history. */
class ObmeRixClickListener(private val activity: ObmeRixActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> activity.onBackPressed()
            else -> activity.launchIfResolvable(PaymentHistoryActivity::class.java)
        }
    }
}
