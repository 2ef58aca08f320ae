/*
 * Shows history in tabs on a ViewPager under a toolbar with up navigation. The pages depend on
 * build checks: station-based builds get one page, chosen by the "MY_FRAGMENT" intent extra, and
 * other builds get history and payments pages. After setupWithViewPager creates the tabs, each one
 * gets an inflated title view, so the second build check must stay in step with the first. A
 * HistoryViewModel's live data is observed for the activity's lifecycle.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.binding.ScreenBinding
import br.com.renvavex.plataformamobc.R
import app.ui.callbacks.ActionRunnable
import com.google.android.material.tabs.TabLayout
import app.util2.AppUtils
import app.ui.helpers.HistoryViewModel
import app.ui.binding.ToolbarBinding
import app.history.pager.TabHistoryPageListener
import app.handler.CytaDorHistoryFragment
import app.handler.HistoryFragment
import app.handler.PurchaseHistoryFragment
import app.handler.StationPurchaseHistoryFragment
import app.handler.TabPagerAdapter
import app.handler.VehicleChangeObserver

class TabHistoryActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: ScreenBinding
    var pagerAdapter: TabPagerAdapter? = null
    /**
     * Only "TabUsageCytaDorFragment" picks the usage-history page in station builds; null or any
     * other value gives payments.
     */
    var selectedFragment: String? = ""
    var tabLayout: TabLayout?= null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        binding = ScreenBinding.inflateMainLayout(layoutInflater, null as ViewGroup?)
        setContentView(binding.rootView)
        val toolbar = binding.buttonView as ToolbarBinding
        setSupportActionBar(toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        // getStringExtra returns null when the extra is absent, which replaces the "" initial
        // value.
        selectedFragment = getIntent().getStringExtra("MY_FRAGMENT")
        tabLayout = binding.contentView as TabLayout?
        val viewPager = binding.titleTextView as ViewPager
        pagerAdapter = TabPagerAdapter(supportFragmentManager, 5)

        // Station-based builds show a single tab chosen by the requested fragment
        if (AppUtils.isBikeShareBuild() ||
            AppUtils.isCycleShareBuild() ||
            AppUtils.isBikeHireBuild() ||
            AppUtils.isBikeRentalBuild() ||
            AppUtils.isBikeDockBuild() ||
            AppUtils.isBikesBuild() ||
            AppUtils.isCityBikeBuild() ||
            AppUtils.isSharedBikeBuild() ||
            AppUtils.isPublicBikeBuild()
        ) {
            if ("TabUsageCytaDorFragment" == selectedFragment) {
                pagerAdapter?.addFragment(CytaDorHistoryFragment(), getString(R.string.history))
            } else {
                pagerAdapter?.addFragment( StationPurchaseHistoryFragment(), getString(R.string.payments))
            }
        } else {
            // The order matters: history is page 0 and payments page 1, and the custom tab titles
            // below assume that order.
            pagerAdapter?.addFragment(HistoryFragment(), getString(R.string.history))
            pagerAdapter?.addFragment(PurchaseHistoryFragment(), getString(R.string.payments))
        }

        viewPager.adapter = pagerAdapter
        // A limit of 2 keeps up to two pages on each side alive, so with at most two pages no
        // fragment is torn down while swiping.
        viewPager.offscreenPageLimit = 2
        (binding.titleTextView as ViewPager).post(ActionRunnable(this, DEFAULT_VALUE, 12))
        viewPager.addOnPageChangeListener(TabHistoryPageListener(this))
        (binding.contentView as TabLayout).setupWithViewPager(binding.titleTextView as ViewPager?)
        var tabOne: TextView

        // Repeats the build check above, so the custom title matches the single page added there.
        if (AppUtils.isBikeShareBuild() ||
            AppUtils.isCycleShareBuild() || AppUtils.isBikeHireBuild() ||
            AppUtils.isBikeRentalBuild() || AppUtils.isBikeDockBuild() ||
            AppUtils.isBikesBuild() || AppUtils.isCityBikeBuild() ||
            AppUtils.isSharedBikeBuild() || AppUtils.isPublicBikeBuild()
        ) {
            // Inflated with no parent and not attached, so the view can be handed to the tab as
            // its custom view.
            tabOne = LayoutInflater.from(this).inflate(R.layout.tab_title, null as ViewGroup?, false) as TextView
            if ("TabUsageCytaDorFragment" == selectedFragment) {
                tabOne.setText(getString(R.string.history))
            } else {
                tabOne.setText(getString(R.string.payments))
            }
            // getTabAt returns null when no tab exists at that index, and the call is then
            // skipped.
            tabLayout?.getTabAt(0)?.setCustomView(tabOne)

        } else {
            tabOne = LayoutInflater.from(this).inflate(R.layout.tab_title, null as ViewGroup?, false) as TextView
            tabOne.setText(getString(R.string.history))
            tabLayout?.getTabAt(0)?.setCustomView(tabOne)

            var tabTwo =
                LayoutInflater.from(this).inflate(R.layout.tab_title, null as ViewGroup?, false) as TextView
            tabTwo.setText(getString(R.string.payments))
            // A second tab exists only in this non-station branch, where two pages were added.
            tabLayout?.getTabAt(1)?.setCustomView(tabTwo)
        }

        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes.
        val historyViewModel = ViewModelProvider(this)[HistoryViewModel::class.java]

        // With the activity as lifecycle owner, the observer gets updates only while the activity
        // is started and is removed when it is destroyed.
        historyViewModel.historyLiveData.observe(
            this,
            VehicleChangeObserver(
                3,
                this,
                historyViewModel
            )
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is the up arrow enabled in onCreate; finishing closes this screen.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Up navigation is routed through the normal back handling.
     */
    override fun onNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
