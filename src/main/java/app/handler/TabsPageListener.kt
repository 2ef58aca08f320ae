package app.handler

import androidx.viewpager.widget.ViewPager
import app.ui.callbacks.ActionRunnable

/** Page listener of the history tabs ([TabsFragment]): selects the shown page's tab on the pager's message queue. */
class TabsPageListener(val fragment: TabsFragment) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        fragment.viewPager?.post(ActionRunnable(fragment, position, 1))
    }
}
