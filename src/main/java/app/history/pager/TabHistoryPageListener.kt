package app.history.pager

import androidx.viewpager.widget.ViewPager
import app.ui.callbacks.ActionRunnable
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity

/**
 * Page listener for [TabHistoryActivity]; handles the selected page on the pager's message queue.
 */
class TabHistoryPageListener(
    val activity: TabHistoryActivity,
) : ViewPager.SimpleOnPageChangeListener() {

    /**
     * Posting runs the action on a later turn of the main loop instead of inside the pager's
     * callback.
     */
    override fun onPageSelected(position: Int) {
        activity.binding.titleTextView.post(ActionRunnable(activity, position, 12))
    }
}
