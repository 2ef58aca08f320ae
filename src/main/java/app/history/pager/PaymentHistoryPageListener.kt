package app.history.pager

import androidx.viewpager.widget.ViewPager
import app.ui.callbacks.ActionRunnable
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity

/**
 * Page listener for [PaymentHistoryActivity]; handles the selected page on the pager's message queue.
 */
class PaymentHistoryPageListener(
    val activity: PaymentHistoryActivity,
) : ViewPager.SimpleOnPageChangeListener() {

    /**
     * Posting runs the action on a later turn of the main loop instead of inside the pager's
     * callback.
     */
    override fun onPageSelected(position: Int) {
        activity.binding.recyclerView.post(ActionRunnable(activity, position, 11))
    }
}
