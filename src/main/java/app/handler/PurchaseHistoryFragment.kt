/*
 * Loads purchase history through a presenter, filtered by period, and shows it in an expandable
 * list grouped by tab. onCreateView binds the layout, builds the DI component, attaches the
 * presenter, sets up the list and adapter, and at once requests history with no period filter. The
 * presenter answers through setLoading, showError and onStationPurchaseHistory. The last one
 * stores the histories, adds their distinct tab titles to the month submenu and calls
 * updateEmptyState, which switches between list and empty layout and posts each entry to the UI
 * thread. binding exists only between onCreateView and onDestroyView, so callbacks check isAdded
 * and binding first.
 */
package app.handler

import app.adapters.PurchaseHistoryAdapter
import app.base.BaseActivity
import app.capture.CallbackRunnable
import f2.di.AppComponentBuilder as DaggerAppComponent
import modules.ActivityModule
import app.json.types.AppPreferenceHelper
import app.presenter.HistoryPresenter
import app.ui.binding.LoadingBinding
import app.ui.binding.FragmentTabsBinding
import app.ui.callbacks.ObserverCallback
import app.ui.helpers.AppUiHelper
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.TimerUtils
import app.util.ViewUtils
import app.util2.AppUtils
import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoCompraActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import request.ImeiFilterRequest
import ui.NavigationFragment

class PurchaseHistoryFragment : NavigationFragment(), PurchaseHistoryView {

    /**
     * Assigned in onCreateView, so requestHistory must not run before the view is created.
     */
    lateinit var presenter: HistoryPresenter

    /**
     * Rebuilt on every requestHistory call from the current preferences and the chosen period.
     */
    lateinit var historyRequest: ImeiFilterRequest
    lateinit var adapter: PurchaseHistoryAdapter
    lateinit var listView: ExpandableListView

    lateinit var displayMetrics: DisplayMetrics

    /**
     * Assigned only when the host is MainActivity or HistoricoCompraActivity; under any other host
     * it stays uninitialized and the home action would throw.
     */
    lateinit var main: BaseActivity
    /**
     * Distinct tab values in first-seen order; each title's index becomes its submenu item id.
     */
    private var groupTitles: Array<String?>? = null
    /**
     * Captured in onCreateOptionsMenu; while it is null, onStationPurchaseHistory adds no submenu
     * items.
     */
    private var optionsMenu: Menu? = null

    lateinit var appPreferenceHelper: AppPreferenceHelper
    var binding: FragmentTabsBinding? = null

    var purchaseHistories: ArrayList<PurchaseHistory> = ArrayList()

    /**
     * This file only hands it to the adapter and never writes to it.
     */
    val historyMap: HashMap<String, ArrayList<PurchaseHistory>> = HashMap()

    /**
     * Period values sent as the last argument of ImeiFilterRequest; "0" is used for the first load
     * and for clear_all.
     */
    private val filterOneDay: String = "1"
    private val filterThirtyDays = "30"
    private val filterTenDays = "10"
    private val filterSixtyDays = "60"
    private val filterNone = "0"

    /**
     * Toggles the loading container inside the app bar binding; calls that arrive after the view
     * is destroyed are ignored.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isAdded && binding != null) {
            if (isLoading) {
                binding!!.appBar.container.visibility = View.VISIBLE
            } else {
                binding!!.appBar.container.visibility = View.GONE
            }
        }
    }

    override fun showError(error: ErrorMessage) {
        if (isAdded) {
            AppUiHelper.createDefaultErrorDialog(requireActivity(), error).show()
        }
    }

    /**
     * Responses of this type are ignored by this screen.
     */
    override fun onHistoryResponse(response: HistoryResponse) {
    }

    override fun onStationHistory(response: StationHistoryResponse) {

    }

    override fun onStationPurchaseHistory(response: StationPurchaseHistoryResponse) {
        if (isAdded && binding != null) {
            // Only these builds store the response; for any other build purchaseHistories keeps
            // its previous contents, and updateEmptyState still runs on them.
            if (AppUtils.isFirstPartnerBuild() || AppUtils.isSecondPartnerBuild() || AppUtils.isThirdPartnerBuild() || AppUtils.isFourthPartnerBuild() || AppUtils.isFifthPartnerBuild() || AppUtils.isSixthPartnerBuild() || AppUtils.isSeventhPartnerBuild() || AppUtils.isEighthPartnerBuild() || AppUtils.isNinthPartnerBuild()) {
                response.response?.purchaseHistories?.let {
                    this.purchaseHistories = it
                    // For tabs [Jan, Jan, Feb] this gives [Jan, Feb], which get submenu ids 0 and
                    // 1.
                    groupTitles = it.map { history -> history.tab }.distinct().toTypedArray()
                    // The "all" entry gets id -1, which onOptionsItemSelected treats as showing
                    // the whole stored list.
                    optionsMenu?.findItem(R.id.month_submenu)?.subMenu?.add(0, -1, 0, context?.getString(R.string.all))
                    groupTitles?.forEachIndexed { index, title ->
                        optionsMenu?.findItem(R.id.month_submenu)?.subMenu?.add(0, index, 0, title)
                    }
                    // Calls the superclass prepare step directly on the stored menu after the new
                    // items are added.
                    optionsMenu?.let { super.onPrepareOptionsMenu(it) }
                }
            }
            updateEmptyState()
        }
    }

    /**
     * Needs binding and listView to be set, so it may only be called while the view exists.
     */
    fun updateEmptyState() {
        if (purchaseHistories.isNotEmpty()) {
            binding!!.emptyStateLayout.visibility = View.GONE
            listView.visibility = View.VISIBLE
            purchaseHistories.forEach {
                // Each history is wrapped in a CallbackRunnable and posted to the UI thread one at
                // a time.
                requireActivity().runOnUiThread(CallbackRunnable(22, this, it))
            }
        } else {
            listView.visibility = View.GONE
            binding!!.emptyStateLayout.visibility = View.VISIBLE
        }
    }

    fun requestHistory(periodFilter: String) {
        // userToken is used unless it equals the empty string, in which case accessToken is used;
        // a null from either ends up as "". For example, userToken "" and accessToken "abc" give
        // "abc".
        historyRequest = ImeiFilterRequest(appPreferenceHelper.imei ?: "", (if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken) ?: "", appPreferenceHelper.user?.globalId ?: "", periodFilter)
        // A failure in the connectivity check or the presenter call is logged and shown as a
        // generic error dialog, so it does not crash the screen.
        try {
            if (TimerUtils.isNetworkConnected(requireContext())) {
                presenter.loadHistory(historyRequest, RequestType.HISTORIC_PURCHASE)
            } else {
                showError(TimerUtils.createErrorMessage(requireContext()))
            }
        } catch (exception: Exception) {
            Log.e("Plataforma", "Error: ", exception)
            showError(TimerUtils.createEmptyErrorMessage(requireContext()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns the options menu on early so onCreateOptionsMenu gets called and optionsMenu gets
        // captured.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Flavors "pelotas" and "bikesjc" get no menu inflated here
        if (BuildConfig.FLAVOR != "bikesantos" && BuildConfig.FLAVOR != "bikevitoria" && BuildConfig.FLAVOR != "bikes" && BuildConfig.FLAVOR != "pelotas" && BuildConfig.FLAVOR != "bikesjc")
            inflater.inflate(R.menu.history_menu, menu)
        else if (BuildConfig.FLAVOR != "pelotas" && BuildConfig.FLAVOR != "bikesjc")
            inflater.inflate(R.menu.history_menu_only_month, menu)
        // Stored even when no menu resource was inflated, so later submenu lookups just return
        // null.
        optionsMenu = menu
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Binds the layout by hand, checking each required child in a fixed order.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tabs, container, false)
        var createdBinding: FragmentTabsBinding? = null
        // Tracks the first child that is not found; if frame_layout is absent, missingId stays
        // frame_layout and the exception names that ID.
        var missingId = R.id.empty_state_layout
        val emptyStateLayout = ViewBindings.findChildViewById(view, R.id.empty_state_layout) as ConstraintLayout?
        if (emptyStateLayout != null) {
            missingId = R.id.exp_list_purchases
            val expListPurchases = ViewBindings.findChildViewById(view, R.id.exp_list_purchases) as ExpandableListView?
            if (expListPurchases != null) {
                missingId = R.id.frame_layout
                if ((ViewBindings.findChildViewById(view, R.id.frame_layout) as FrameLayout?) != null) {
                    missingId = R.id.image_empty
                    if ((ViewBindings.findChildViewById(view, R.id.image_empty) as ImageView?) != null) {
                        missingId = R.id.app_bar
                        val appBarView = ViewBindings.findChildViewById<View>(view, R.id.app_bar)
                        if (appBarView != null) {
                            createdBinding = FragmentTabsBinding(view as ConstraintLayout, emptyStateLayout, expListPurchases, LoadingBinding.bind(appBarView))
                        }
                    }
                }
            }
        }
        // Every required child view must be present in the inflated layout
        binding = createdBinding ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        // A new component is built on every onCreateView, so preferences and presenter are fresh
        // instances each time.
        val componentBuilder = DaggerAppComponent()
        componentBuilder.activityModule = ActivityModule(context)
        val appComponent = componentBuilder.build()
        appPreferenceHelper = appComponent.provideContext()
        // Overwritten right below by the component's presenter
        presenter = ViewUtils.providePresenter(appComponent.resolverFactory)
        presenter = appComponent.provideScheduler()
        // Attached before requestHistory runs below, so the first response reaches this view.
        presenter.attachView(this)
        presenter.context = requireContext()
        setHasOptionsMenu(true)
        when (activity) {
            is MainActivity -> {
                main = activity as MainActivity
            }

            is HistoricoCompraActivity -> {
                main = activity as HistoricoCompraActivity
            }
        }
        listView = binding!!.expListPurchases
        displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        // Puts the group indicator near the right edge. Width 1080 at density 2.0 gives 180.5→180
        // and 20.5→20, so the bounds are 900 to 1060; the +0.5 rounds to the nearest pixel.
        listView.setIndicatorBounds(width - (90 * resources.displayMetrics.density + 0.5f).toInt(),
                                    width - (10 * resources.displayMetrics.density + 0.5f).toInt())
        adapter = PurchaseHistoryAdapter(requireActivity(), purchaseHistories, historyMap)
        listView.setAdapter(adapter)
        // The first load uses no period filter.
        requestHistory(filterNone)
        // The ViewModel is scoped to the activity, so it is shared with the host; observing with
        // viewLifecycleOwner drops the observer when the view is destroyed.
        val viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
        viewModel.buttonTapsStatus.observe(viewLifecycleOwner, ObserverCallback(this, 1))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding makes later presenter callbacks skip their UI updates.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // These flavors get the period-filter menu; each choice sends a new request to the
        // presenter instead of filtering locally.
        if (BuildConfig.FLAVOR == "pelotas" || BuildConfig.FLAVOR == "bikesjc") {
            val id = item.itemId
            if (id == android.R.id.home) {
                if (main is MainActivity) {
                    (main as MainActivity).finish()
                } else {
                    (main as HistoricoCompraActivity).finish()
                }
                return true
            } else if (id == R.id.one_day_filter) {
                requestHistory(filterOneDay)
                return true
            } else if (id == R.id.last_ten_days_filter) {
                requestHistory(filterTenDays)
                return true
            } else if (id == R.id.last_thirty_days_filter) {
                requestHistory(filterThirtyDays)
                return true
            } else if (id == R.id.last_sixty_days_filter) {
                requestHistory(filterSixtyDays)
                return true
            } else if (id == R.id.clear_all) {
                requestHistory(filterNone)
                return true
            }
        } else {
            val id = item.itemId
            if (id == android.R.id.home) {
                if (main is MainActivity) {
                    (main as MainActivity).finish()
                } else {
                    (main as HistoricoCompraActivity).finish()
                }
                return true
            } else if (id != R.id.month_submenu) {
                adapter = PurchaseHistoryAdapter(requireActivity(), ArrayList(), HashMap<String, ArrayList<PurchaseHistory>>())
                listView.setAdapter(adapter)
                // The "all" entry reposts the whole stored list through updateEmptyState.
                if (item.itemId == -1) {
                    updateEmptyState()
                    return true
                }
                var tabItems: List<PurchaseHistory>? = null
                this.purchaseHistories?.let {
                    // Keeps only the histories whose tab matches the chosen item's title, in their
                    // stored order.
                    tabItems = it.filter { history -> history.tab == item.title }.toList()
                }
                tabItems?.let {
                    // A tab with no matching entries shows the empty state and posts nothing.
                    if (it.isEmpty()) {
                        listView.visibility = View.GONE
                        binding!!.emptyStateLayout.visibility = View.VISIBLE
                        return true
                    } else {
                        binding!!.emptyStateLayout.visibility = View.GONE
                        listView.visibility = View.VISIBLE
                    }
                    it.forEach {
                        requireActivity().runOnUiThread(CallbackRunnable(22, this, it))
                    }
                }
            }
        }
        // Returns true for unmatched items too, so the superclass handler is never reached.
        return true
    }
}
