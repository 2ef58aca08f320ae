/*
 * Observer that, on each emitted string, moves the given ViewPager back to its first page; both
 * branches of the position check select item 0.
 */
package app.creditcard2

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

class PageResetObserver(private val viewPager: ViewPager, private val position: Int) : Observer<String> {

    override fun onChanged(s: String) {

        when (position) {
            0 -> {
                viewPager.currentItem = 0
            }
            else -> {
                viewPager.currentItem = 0
            }
        }
    }
}
