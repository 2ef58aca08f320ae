package app.history.pager

import androidx.viewpager.widget.ViewPager
import app.ui.callbacks.ActionRunnable
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryTravelActivity

/**
 * Page listener for [TabHistoryTravelActivity]; handles the selected page on the pager's message queue.
 */
class TabHistoryTravelPageListener(
    val activity: TabHistoryTravelActivity,
) : ViewPager.SimpleOnPageChangeListener() {

    /**
     * The action is posted to the title view's queue, so it runs after the pager's callback
     * returns.
     */
    override fun onPageSelected(position: Int) {
        activity.binding.titleTextView.post(ActionRunnable(activity, position, 13))
    }
}
