/*
 * Builds a one-tab pager screen: it inflates the tabs binding, gives the ViewPager a
 * TabPagerAdapter with a single title, links the TabLayout to it and puts a custom text view into
 * the first tab. ActionRunnable(this, 0, 5) is posted once on creation for page 0, and
 * TicketPageChangeListener posts one again for each later selected page, so the same page action
 * runs for the first page and every switch.
 */
package ticketrequest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.tabs.TabPagerAdapter
import app.ui.callbacks.ActionRunnable
import bindings.FragmentTabsBinding
import br.com.renvavex.plataformamobc.R
import com.google.android.material.tabs.TabLayout
import ui.NavigationFragment

class TicketPagerFragment : NavigationFragment() {
    var viewPager: ViewPager? = null
    var tabLayout: TabLayout? = null
    var pagerAdapter: TabPagerAdapter? = null

    var binding: FragmentTabsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentTabsBinding.inflate(inflater, container)

        viewPager = binding!!.viewPager
        tabLayout = binding!!.tabLayout

        val titles = arrayListOf<Any?>(getString(R.string.tickets_title))

        pagerAdapter = TabPagerAdapter(childFragmentManager, titles, 1)
        viewPager!!.adapter = pagerAdapter

        // Create a reference to OffScreenLimit, set it to 1, and set our Adapter to ViewPager
        viewPager!!.setOffscreenPageLimit(1)
        viewPager!!.post(ActionRunnable(this, 0, 5))

        viewPager!!.addOnPageChangeListener(TicketPageChangeListener(this))

// bind the viewPager with the TabLayout.
        if (tabLayout != null) {

            tabLayout!!.setupWithViewPager(viewPager)


        }


        val inflater = LayoutInflater.from(activity)

        val custTab0 = inflater.inflate(R.layout.custom_tab, null)
        (custTab0 as TextView).text = getString(R.string.menu_validate_reservation)

        // getTabAt(0) returns a tab only after setupWithViewPager has built tabs from the
        // adapter's single title, so this step must follow that call.
        tabLayout?.getTabAt(0)!!.setCustomView(custTab0)


        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
