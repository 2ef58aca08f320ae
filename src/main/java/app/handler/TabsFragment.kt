/*
 * Hosts a tab strip linked to a ViewPager and decides which history page that pager holds.
 * onCreateView takes generic views from the binding and casts them, gets the preference store, and
 * sets a label from stored screen texts when the host is MainActivity. It then chooses one page
 * from the build flags and the MY_FRAGMENT argument, links the tabs to the pager, and gives the
 * tabs custom title views. A page listener receives this fragment, and a HistoryViewModel shared
 * at activity scope is observed for the view's lifetime.
 */
package app.handler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.binding.ScreenBinding
import app.json.types.PreferenceStore
import app.ui.helpers.HistoryViewModel
import app.util2.AppUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.tabs.TabLayout
import f2.di.AppComponentBuilder
import modules.ActivityModule
import ui.NavigationFragment

@Suppress("SameParameterValue")
class TabsFragment : NavigationFragment() {

    private var tabLayout: TabLayout? = null
    var viewPager: ViewPager? = null
    var pagerAdapter: TabPagerAdapter? = null
    /**
     * Starts as ""; it is replaced by the MY_FRAGMENT argument, which gives null when that key is
     * absent. It drives both the page choice and the tab title.
     */
    var myFragment: String? = ""

    private lateinit var appPreferenceHelper: PreferenceStore

     var binding: ScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScreenBinding.inflateMainLayout(inflater, container)

        // These casts throw ClassCastException if the inflated layout puts other view types in
        // these binding fields.
        viewPager = binding!!.titleTextView as ViewPager
        tabLayout = binding!!.contentView as TabLayout

        val appComponentBuilder = AppComponentBuilder()
        appComponentBuilder.appModule = ActivityModule(this.context)
        val appComponent = appComponentBuilder.build()

        appPreferenceHelper = appComponent.providePreferenceStore()

        (binding!!.imageView as View).visibility = View.VISIBLE
        (binding!!.buttonView as app.ui.binding.ToolbarBinding).root.visibility = View.GONE

        val currentActivity = this.activity
        // The label is set only under MainActivity; it becomes null when no stored screen text has
        // that key.
        if (currentActivity is MainActivity) {
            // First screen text whose key is BUTTON_USE_HISTORY
            val languageKey = appPreferenceHelper.screenLanguages?.firstOrNull { it?.key == "BUTTON_USE_HISTORY" }
            (binding!!.stepsView as TextView).text = languageKey?.title

            (binding!!.titleView as View).setOnClickListener {
            }
        }

        viewPager?.let { viewPager ->
            val arguments = this.arguments
            if (arguments != null) {
                myFragment = arguments.getString("MY_FRAGMENT")
            }

            val fm: FragmentManager = childFragmentManager
            // Pages go to this fragment's child manager, so they live and are restored with it.
            pagerAdapter = TabPagerAdapter(fm, 0)

            // The first branch runs only when none of the eight build flags holds, and it ignores
            // the argument. Flagged builds add the CytaDor page for "TabUsageCytaDorFragment" and
            // the station purchase page for anything else, null included. Every branch adds
            // exactly one page.
            when {
                // Note: Inicializa o adapter das tabs para os demais Apps!
                !AppUtils.isAlphaBuild() && !AppUtils.isBravoBuild() && !AppUtils.isCharlieBuild() && !AppUtils.isDeltaBuild() && !AppUtils.isEchoBuild() && !AppUtils.isFoxtrotBuild() && !AppUtils.isGolfBuild() && !AppUtils.isHotelBuild() ->
                    pagerAdapter?.addFragment(
                        HistoryFragment(),
                        getString(R.string.history_tab_title)
                    )

                myFragment == "TabUsageCytaDorFragment" -> pagerAdapter?.addFragment(
                    CytaDorHistoryFragment(),
                    getString(R.string.history_tab_title)
                )

                else -> pagerAdapter?.addFragment(
                    StationPurchaseHistoryFragment(),
                    getString(R.string.label_my_purchases)
                )
            }

            viewPager.adapter = pagerAdapter
            // Keeps up to two pages on each side of the current one alive.
            viewPager.offscreenPageLimit = 2

            this.viewPager?.post {
            }

            viewPager.addOnPageChangeListener(TabsPageListener(this))
        }

        (binding!!.contentView as TabLayout).setupWithViewPager(viewPager)

        val customTabView = LayoutInflater.from(activity).inflate(
            R.layout.tab_listview_title,
            null, false
        ) as TextView

        // In flagged builds, "" gives the history title; any other value, including null and the
        // CytaDor key, gives "my purchases". Other builds title tab 0 and tab 1, and if there is
        // no second tab, getTabAt(1) returns null and the safe call skips it.
        when {
            AppUtils.isAlphaBuild() || AppUtils.isBravoBuild() || AppUtils.isCharlieBuild() || AppUtils.isDeltaBuild() || AppUtils.isEchoBuild() || AppUtils.isFoxtrotBuild() || AppUtils.isGolfBuild() || AppUtils.isHotelBuild() -> {
                when (myFragment) {
                    "" -> customTabView.text = getString(R.string.history_tab_title)
                    else -> customTabView.text = getString(R.string.label_my_purchases)
                }
                tabLayout?.getTabAt(0)?.customView = customTabView
            }
            else -> {
                customTabView.text = getString(R.string.history_tab_title)
                tabLayout?.getTabAt(0)?.customView = customTabView

                val customTabView1 = LayoutInflater.from(activity).inflate(
                    R.layout.tab_listview_title,
                    null, false
                ) as TextView
                customTabView1.text = getString(R.string.label_my_purchases)
                tabLayout?.getTabAt(1)?.customView = customTabView1
            }
        }

        // Scoped to the activity, so fragments in the same activity share this ViewModel; the
        // observer stops when this view is destroyed.
        val viewModel = ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java)
        viewModel.resourceLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
        }
        )

        return binding!!.rootView
    }


}
