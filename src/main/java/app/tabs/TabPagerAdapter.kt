/*
 * Feeds a ViewPager with one fragment type chosen by kind: 0 gives RateListFragment, 1 gives
 * TicketsFragment, and 2 or any other value gives CreditCardsFragment, with the same type at every
 * position. Page count and titles come from tabNames. Instantiated fragments are tracked by
 * position through weak references. The pager captured in startUpdate lets selectTab change the
 * page.
 */
package app.tabs

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.creditcard2.CreditCardsFragment
import ticketrequest.TicketsFragment
import java.lang.ref.WeakReference

class TabPagerAdapter(
    parentFragmentManager: FragmentManager,
    tabNames: List<Any?>,
    private val kind: Int
) : FragmentStatePagerAdapter(parentFragmentManager, 1) {
    private val titles = tabNames
    /**
     * Weak references, so this map keeps no fragment alive; entries are added in instantiateItem
     * and removed in destroyItem.
     */
    private val fragmentRefs = SparseArray<WeakReference<Fragment?>?>()
    /**
     * Every branch returns titles.size, so tabNames alone sets the page count.
     */
    override fun getCount(): Int {
        when (kind) {
            0 -> return titles.size
            1 -> return titles.size
            2 -> return titles.size
        }
        return titles.size
    }

    /**
     * A new instance is created on every call; for example, kind 1 at position 3 gives a fresh
     * TicketsFragment.
     */
    override fun getItem(position: Int): Fragment {
        when (kind) {
            0 -> return if (position == 0) RateListFragment()
            else
                RateListFragment()
            1 -> return if (position == 0) TicketsFragment()
            else
                TicketsFragment()
            2 -> return if (position == 0) CreditCardsFragment()
            else
                CreditCardsFragment()
        }
        return if (position == 0) CreditCardsFragment()
        else
            CreditCardsFragment()
    }

    /**
     * Each title must be a CharSequence, or the cast throws ClassCastException.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        when (kind) {
            0 -> return titles[position] as CharSequence
            1 -> return titles[position] as CharSequence
            2 -> return titles[position] as CharSequence
        }
        return (titles[position] as CharSequence)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        when (kind) {
            0 -> {
                // super may return a fragment restored from saved state rather than a new one from
                // getItem; whichever it returns is recorded.
                val fragment = super.instantiateItem(container, position) as Fragment
                fragmentRefs.put(position, WeakReference(fragment))
                return fragment
            }

            1 -> {
                val fragment = super.instantiateItem(container, position) as Fragment
                fragmentRefs.put(position, WeakReference(fragment))
                return fragment
            }

            2 -> {
                val fragment = super.instantiateItem(container, position) as Fragment
                fragmentRefs.put(position, WeakReference(fragment))
                return fragment
            }
        }
        val fragment = (super.instantiateItem(container, position) as Fragment)
        fragmentRefs.put(position, WeakReference(fragment))
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        when (kind) {
            0 -> fragmentRefs.remove(position)
            1 -> fragmentRefs.remove(position)
            else -> fragmentRefs.remove(position)
        }
        super.destroyItem(container, position, `object`)
    }

    /** The pager this adapter fills, remembered when the pager starts an update. */
    private var pager: ViewPager? = null

    override fun startUpdate(container: ViewGroup) {
        super.startUpdate(container)
        // as? leaves pager null for a container that is not a ViewPager, and selectTab then does
        // nothing.
        pager = container as? ViewPager
    }

    /** Selects the page at index, and so the tab a TabLayout set up with the pager shows for it. */
    fun selectTab(index: Int) {
        pager?.currentItem = index
    }
}
