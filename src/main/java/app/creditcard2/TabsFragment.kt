/*
 * Fragment that shows a ViewPager paged by a TabLayout. onCreate builds the preference store
 * through the dependency-injection builder. onCreateView inflates the binding and builds a
 * TabPagerAdapter with one localized title and a count of 2. It also resets the pager to page 0
 * whenever the activity-scoped HistoryViewModel emits okState, then links the tabs to the pager.
 * onResume replaces one tab's view with a custom TextView whose text depends on the build flavor.
 */
package app.creditcard2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.json.types.PreferenceStore
import app.tabs.TabPagerAdapter
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.IntentKeys
import binding.CardTabsBinding
import app.ui.helpers.AppUiHelper
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import com.google.android.material.tabs.TabLayout
import f2.di.AppComponentBuilder as DaggerAppComponent
import enums.LanguageKey
import modules.ActivityModule
import ui.NavigationFragment

class TabsFragment : NavigationFragment() {

    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null

    lateinit var appPreferenceHelper: PreferenceStore

    private var adapter: TabPagerAdapter? = null

    private var _binding: CardTabsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            arguments?.let {
                it.getInt(IntentKeys.ARG_POSITION)
            }
        }

        // Built in onCreate so the store already exists when onCreateView and onResume read it.
        appPreferenceHelper = DaggerAppComponent()
            .appModule(ActivityModule(context))
            .build()
            .provideContext()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CardTabsBinding.inflate(inflater, container)
        viewPager = binding.viewPager
        tabLayout = binding.tabLayout

        val viewPager = viewPager
        if (viewPager != null) {
            // The list holds one entry: the title of the first CARD_TITLE language item, or an
            // empty title when the lookup or title is null.
            val languagesNames = arrayListOf(AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.CARD_TITLE)?.find { it?.name == "CARD_TITLE" }?.title ?: "")
            adapter = TabPagerAdapter(childFragmentManager, languagesNames, 2)
            viewPager.adapter = adapter

            binding.actionButton.setOnClickListener { goToAddBalance() }

            val historyViewModel = ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java)
            // The ViewModel is scoped to the activity, so okState emissions from other screens of
            // the same activity reach this observer. Observing with viewLifecycleOwner stops
            // delivery once the view is destroyed.
            historyViewModel.okState.observe(viewLifecycleOwner, PageResetObserver(viewPager, 0))

            // post queues the reset on the view's message queue, so it runs after this setup
            // returns rather than during it.
            this.viewPager!!.post { viewPager.currentItem = 0 }

            tabLayout?.setupWithViewPager(viewPager)
        }
        return binding.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // On the "santos" flavor tab 0 gets a fixed string resource; every other flavor puts the
        // localized card title on tab 1.
        if (BuildConfig.FLAVOR == "santos") {
            val inflate = LayoutInflater.from(requireActivity()).inflate(R.layout.custom_tab, null)
            (inflate as TextView).text = getString(R.string.card_service_title)
            // getTabAt returns null for an index with no tab, and the safe call then leaves the
            // tabs unchanged.
            tabLayout?.getTabAt(0)?.setCustomView(inflate)
        } else {
            val inflate = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null)
            (inflate as TextView).text = AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.CARD_TITLE)?.find { it?.name == "CARD_TITLE" }?.title
            tabLayout?.getTabAt(1)?.setCustomView(inflate)
        }
    }

    private fun goToAddBalance() {

    }
}
