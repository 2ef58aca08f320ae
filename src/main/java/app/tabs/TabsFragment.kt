/*
 * Shows a ViewPager holding one conversations page, tied to a TabLayout whose tab gets a custom
 * indicator view. onCreateView inflates the binding, builds the adapter on the child fragment
 * manager, and attaches the page listener and tabs. onDestroyView clears the view references.
 */
package app.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.ui.binding.MessagesTabsBinding
import app.ui.callbacks.ActionRunnable
import br.com.renvavex.plataformamobc.R
import com.google.android.material.tabs.TabLayout
import ui.NavigationFragment

class TabsFragment : NavigationFragment() {

    private var binding: MessagesTabsBinding? = null
    private var tabLayout: TabLayout? = null
    var adapter: TabPagerAdapter? = null
    private var viewPager: ViewPager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MessagesTabsBinding.inflate(inflater, container, false)
        viewPager = binding!!.pager
        tabLayout = binding!!.tabs
        viewPager?.apply {
            // childFragmentManager ties the page fragments to this fragment's lifecycle rather
            // than to the activity.
            this@TabsFragment.adapter = TabPagerAdapter(
                parentFragmentManager = childFragmentManager,
                tabNames = listOf(getString(R.string.conversations)),
                0
            )
            setAdapter(this@TabsFragment.adapter)
            offscreenPageLimit = 1
            // post defers the runnable until the pager has been attached and laid out.
            post(ActionRunnable(this@TabsFragment, 0, 4))

            addOnPageChangeListener(TabsPageChangeListener(this@TabsFragment))
            // This builds the tabs from the adapter, so it must run before getTabAt(0) below,
            // which would otherwise find no tab.
            tabLayout?.setupWithViewPager(this)
        }

        // The inflated root is cast to TextView, so tab_indicator must have a TextView root or
        // this throws ClassCastException.
        LayoutInflater.from(activity).inflate(R.layout.tab_indicator, null).run {
            (this as TextView).text = getString(R.string.chat)
            // Only index 0 exists, since the adapter was given a single tab name.
            tabLayout?.getTabAt(0)?.customView = this
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding and view references so the destroyed view hierarchy is not held while
        // the fragment lives on.
        binding = null
        viewPager = null
        tabLayout = null
    }

}
