package listeners

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity

/** The PIX code screen's links: 0 goes back (to the main screen), 1 opens the payment history. */
class ClickListener(private val activity: PixActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> activity.onBackPressed()
            else -> activity.launchIfResolvable(PaymentHistoryActivity::class.java)
        }
    }
}
