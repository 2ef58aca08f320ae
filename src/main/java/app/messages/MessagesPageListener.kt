package app.messages

import androidx.viewpager.widget.ViewPager
import app.ui.callbacks.ActionRunnable

/** Page listener of [MessagesTabsFragment]: selects the shown page's tab on the pager's message queue. */
class MessagesPageListener(val fragment: MessagesTabsFragment) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        fragment.viewPager?.post(ActionRunnable(fragment, position, 3))
    }
}
