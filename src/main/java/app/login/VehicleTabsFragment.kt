/*
 * Builds a two-page ViewPager with tabs: page 0 is VehicleListFragment and page 1 is
 * NewVehicleFragment. onCreate reads the starting tab from the arguments. onCreateView then checks
 * each required view, sets up the adapter, listener and custom tab labels, and opens that tab. The
 * header title and button are only set up when the host is a MainActivity. The shared
 * HistoryViewModel's tabEvent updates selectedTab, and only onCreateView reads that value when it
 * opens a tab.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import f2.di.AppComponentBuilder
import enums.LanguageKey
import app.handler.ActivityClickListener
import app.handler.TabPagerAdapter
import app.json.types.PreferenceStore
import modules.ActivityModule
import app.ui.callbacks.ActionRunnable
import app.ui.helpers.AppUiHelper
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.IntentKeys
import app.viewbinding.FragmentTabsBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import ui.NavigationFragment

class VehicleTabsFragment : NavigationFragment() {

    /**
     * Public so TabPageChangeListener can post to it with !!, which needs onCreateView to have set
     * it first.
     */
    var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    lateinit var adapter: TabPagerAdapter
    private lateinit var binding: FragmentTabsBinding
    private lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Index of the page opened in onCreateView: 0 for the list, 1 for the new-vehicle form.
     */
    private var selectedTab: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, so arguments without it open the
            // list tab.
            selectedTab = arguments?.getInt(IntentKeys.EXTRA_SELECTED_TAB)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_tabs, container, false)
        val id: Int

        // Same nested lookup pattern as the list fragment: the innermost branch builds everything,
        // and each else records the missing id.
        val appBarLayout = rootView.findViewById<AppBarLayout>(R.id.appBarLayout)
        if (appBarLayout != null) {
            val contentLayout = rootView.findViewById<ConstraintLayout>(R.id.contentLayout)
            if (contentLayout != null) {
                val pager = rootView.findViewById<ViewPager>(R.id.viewPager)
                if (pager != null) {
                    val button = rootView.findViewById<ImageButton>(R.id.button)
                    if (button != null) {
                        val tabs = rootView.findViewById<TabLayout>(R.id.tabLayout)
                        if (tabs != null) {
                            val titleTextView = rootView.findViewById<TextView>(R.id.titleTextView)
                            if (titleTextView != null) {
                                // The inflated root must be a ConstraintLayout, or this cast
                                // throws ClassCastException.
                                binding =
                                    FragmentTabsBinding(
                                        rootView as ConstraintLayout,
                                        pager,
                                        button,
                                        tabs,
                                        titleTextView
                                    )
                                viewPager = pager
                                tabLayout = binding.tabLayout
                                // A separate component is built here, and only its preference
                                // store is used, for the language lookup below.
                                appPreferenceHelper =
                                    AppComponentBuilder().apply {
                                        appModule(ActivityModule(getContext()))
                                    }
                                        .build()
                                        .provideContext()

                                // With any other host, the title keeps its layout text and the
                                // button gets no click listener.
                                if (activity is MainActivity) {
                                    val mainActivity = activity as MainActivity
                                    val filledLanguages = AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.BUTTON_TRIP)
                                    if (filledLanguages != null) {
                                        for (languages in filledLanguages) {
                                            if (languages?.name == LanguageKey.BUTTON_TRIP.name) {
                                                break
                                            }
                                        }
                                    }
                                    binding.titleTextView.setText(getString(R.string.bt_vehicles))
                                    binding.button
                                        .setOnClickListener(ActivityClickListener(mainActivity, 1))
                                }

                                val supportFragmentManager: FragmentManager = childFragmentManager
                                // Uses the child fragment manager, so the two pages are nested
                                // inside this fragment's lifecycle.
                                adapter = TabPagerAdapter(supportFragmentManager, 2)

                                val vehicleList = VehicleListFragment()
                                val title = getString(R.string.bt_tab_name_vehicle_list)
                                // Fragments and titles are added in matching order. Index 0 and 1
                                // must line up with getTabAt(0), getTabAt(1) and the values of
                                // selectedTab.
                                adapter.fragments.add(vehicleList)
                                adapter.titles.add(title)
                                val newVehicle = NewVehicleFragment()
                                val title1 = getString(R.string.bt_new_vehicle)
                                adapter.fragments.add(newVehicle)
                                adapter.titles.add(title1)
                                viewPager!!.setAdapter(adapter)
                                // With two pages, a limit of 2 keeps both pages created while the
                                // pager exists.
                                viewPager!!.setOffscreenPageLimit(2)
                                // Runs the same ActionRunnable for page 0 after the pager's
                                // current layout pass, as the listener does for later selections.
                                viewPager!!.post(ActionRunnable(this, 0, 7))
                                viewPager!!.addOnPageChangeListener(TabPageChangeListener(this))
                                // setupWithViewPager rebuilds the tabs from the adapter titles.
                                // The custom views below must come after it, or they would be
                                // replaced.
                                binding.tabLayout.setupWithViewPager(viewPager)
                                val view: TextView =
                                    LayoutInflater.from(activity).inflate(R.layout.bt_tab_item, null) as TextView
                                view.text = getString(R.string.bt_tab_name_vehicle_list)
                                tabLayout?.getTabAt(0)?.setCustomView(view)

                                val view2: TextView =
                                    LayoutInflater.from(activity).inflate(R.layout.bt_tab_item, null) as TextView
                                view2.text = getString(R.string.bt_new_vehicle)
                                tabLayout?.getTabAt(1)?.setCustomView(view2)

                                // For example, selectedTab 1 opens the new-vehicle page. The
                                // change fires onPageSelected, so TabPageChangeListener posts an
                                // ActionRunnable for position 1.
                                selectedTab?.let { viewPager?.setCurrentItem(it) }

                                val viewModel: HistoryViewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
                                // The observer only stores the tab index and does not move the
                                // pager. The value takes effect the next time onCreateView runs. A
                                // false event also resets the event through resetTabEvent.
                                viewModel.tabEvent.observe(viewLifecycleOwner) { message ->
                                    if (message) {
                                        selectedTab = 1
                                    } else {
                                        selectedTab = 0
                                        viewModel.resetTabEvent()
                                    }
                                }

                                return binding.root
                            } else
                                id = R.id.titleTextView
                        } else
                            id = R.id.tabLayout
                    } else
                        id = R.id.button
                } else
                    id = R.id.viewPager
            } else
                id = R.id.contentLayout
        } else
            id = R.id.appBarLayout
        // getResourceName gives the full package:type/name form of the first missing id.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(id)))
    }
}
