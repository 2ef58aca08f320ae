package app.tabs

import androidx.viewpager.widget.ViewPager
import app.ui.callbacks.ActionRunnable

/** Page listener of [TabsFragment]: selects the shown page's tab on the pager's message queue. */
class TabsPageChangeListener(val fragment: TabsFragment) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        fragment.view?.post(ActionRunnable(fragment, position, 4))
    }
}
