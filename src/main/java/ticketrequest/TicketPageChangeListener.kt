package ticketrequest

import androidx.viewpager.widget.ViewPager
import app.ui.callbacks.ActionRunnable

public class TicketPageChangeListener (val fragment : TicketPagerFragment) : ViewPager.SimpleOnPageChangeListener(){

    // Runs the fragment's page action for the given page.
    override fun onPageSelected(position: Int) {
        // Posted, so the action runs after the current page change has finished.
        fragment.viewPager!!.post(ActionRunnable(fragment, position, 5))
    }


}
