/*
 * Shows a single history page in a ViewPager under a toolbar with up navigation. It follows the
 * same setup as the two-tab history screen, but adds one HistoryFragment straight into the
 * adapter's lists. It then gives that lone tab a custom title and hides the tab strip. A
 * HistoryViewModel's live data is observed for the activity's lifecycle.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.binding.ScreenBinding
import br.com.renvavex.plataformamobc.R
import app.ui.callbacks.ActionRunnable
import com.google.android.material.tabs.TabLayout
import app.ui.helpers.HistoryViewModel
import app.ui.binding.ToolbarBinding
import app.history.pager.TabHistoryTravelPageListener
import app.handler.HistoryFragment
import app.handler.TabPagerAdapter
import app.handler.VehicleChangeObserver

class TabHistoryTravelActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var tabLayout: TabLayout?= null
    lateinit var pagerAdapter: TabPagerAdapter
    lateinit var binding: ScreenBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        binding = ScreenBinding.inflateMainLayout(layoutInflater, null as ViewGroup?)
        setContentView(binding.rootView)
        val toolbar = binding.buttonView as ToolbarBinding
        setSupportActionBar(toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        getIntent().getStringExtra("MY_FRAGMENT")
        tabLayout = binding.contentView as TabLayout
        val viewPager = binding.titleTextView as ViewPager
        pagerAdapter = TabPagerAdapter(supportFragmentManager, 6)

        val historyFragment = HistoryFragment()
        val title = getString(R.string.history)
        // Fragments and titles are appended in step, so the fragment at index 0 matches title 0.
        pagerAdapter.fragments.add(historyFragment)
        pagerAdapter.titles.add(title)

        viewPager.adapter = pagerAdapter
        // With one page, the limit only matters if more pages are added to the adapter.
        viewPager.offscreenPageLimit = 2
        (binding.titleTextView as ViewPager).post(ActionRunnable(this, DEFAULT_VALUE, 13))
        viewPager.addOnPageChangeListener(TabHistoryTravelPageListener(this))
        (binding.contentView as TabLayout).setupWithViewPager(binding.titleTextView as ViewPager?)
        var tabOne: TextView

        // Tab 0 exists only after setupWithViewPager, so its title view is set afterwards. The
        // strip is then hidden, since there is only one page.
        tabOne = LayoutInflater.from(this).inflate(R.layout.tab_title, null as ViewGroup?, false) as TextView
        tabOne.setText(getString(R.string.history))
        tabLayout?.getTabAt(0)?.setCustomView(tabOne)

        (binding.contentView as TabLayout).visibility = View.GONE

        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes.
        val historyViewModel = ViewModelProvider(this)[HistoryViewModel::class.java]
        // With the activity as lifecycle owner, updates arrive only while it is started and the
        // observer is removed on destroy.
        historyViewModel.historyLiveData.observe ( this
            , VehicleChangeObserver(4, this, historyViewModel)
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

    override fun onNavigateUp(): Boolean {
        // Up navigation goes through the normal back handling and always reports it as handled.
        onBackPressed()
        return true
    }

}
