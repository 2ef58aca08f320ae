/*
 * Relays each page selection to the owning VehicleTabsFragment by posting an ActionRunnable on its
 * pager.
 */
package app.login

import androidx.viewpager.widget.ViewPager
import app.ui.callbacks.ActionRunnable

internal class TabPageChangeListener(private val fragment: VehicleTabsFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        fragment.viewPager!!.post(ActionRunnable(fragment, position, 7))
    }
}
