/*
 * Shows a usage history list for a chosen period inside a TabHistoryActivity, switching to an
 * empty-state view when there are no rows. onCreateView checks that the required views exist,
 * builds the binding, gets the preferences and presenter from AppComponentBuilder, and sets the
 * activity title. onViewCreated sets up the RecyclerView and its adapter. After that, onResume and
 * the menu items call loadHistory, which sends a request to the presenter. The presenter answers
 * through onHistoryResponse or onStationHistory, which store historyList and call
 * refreshListVisibility to update the screen.
 */
package app.handler

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.error2.ImageHelpers
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter2
import app.ui.binding.LoadingBinding
import app.ui.binding.FragmentHistoryBinding
import app.ui.helpers.AppUiHelper
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.createEmptyErrorMessage
import app.ui.helpers.createErrorMessage
import app.ui.helpers.isNetworkConnected
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import f2.di.AppComponentBuilder
import enums.LanguageKey
import modules.ActivityModule
import request.ImeiFilterRequest
import ui.NavigationFragment
import views.ViewFinder

/**
 * Acts as the presenter's view, and its callbacks may arrive after the view is gone, so each one
 * that touches the UI checks binding or isAdded first.
 */
class CytaDorHistoryFragment : NavigationFragment(), PurchaseHistoryView {
    private lateinit var presenter: RequestPresenter2

    /**
     * These strings go into the period field of ImeiFilterRequest. onOptionsItemSelected maps
     * historyToday to "1", history10/30/60 to their numbers and historyAll to "0".
     */
    private val period1: String = "1"
    private val period10: String = "10"
    private val period30: String = "30"
    private val period60: String = "60"
    private val period0: String = "0"
    /**
     * Starts at "30", so the first onResume loads that period, and later resumes reuse whatever
     * period the menu last chose.
     */
    var selectedPeriod = period30

    private var binding: FragmentHistoryBinding? = null
    private lateinit var adapter: MultiViewAdapter
    private var viewModel: HistoryViewModel? = null
    lateinit var appPreferenceHelper: PreferenceStore
    private var historyRequest: ImeiFilterRequest? = null
    /**
     * A null or empty list makes refreshListVisibility show the empty state instead of the
     * RecyclerView.
     */
    private var historyList: ArrayList<*>? = ArrayList<Any>()

    private lateinit var main: TabHistoryActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, neither onCreateOptionsMenu nor onOptionsItemSelected is called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_history, container, false)
        var viewBinding: FragmentHistoryBinding? = null
        // Required views are checked in layout order; the first one missing is reported
        var missingId = R.id.backgroundContainer
        if ((ViewFinder.findChildViewById(view, R.id.backgroundContainer) as ConstraintLayout?) != null) {
            missingId = R.id.bottomBarContainer
            if ((ViewFinder.findChildViewById(view, R.id.bottomBarContainer) as ConstraintLayout?) != null) {
                missingId = R.id.topBarLinearLayout
                val topBarLinearLayout =
                    ViewFinder.findChildViewById(view, R.id.topBarLinearLayout) as ConstraintLayout?
                if (topBarLinearLayout != null) {
                    missingId = R.id.backgroundImage
                    if ((ViewFinder.findChildViewById(view, R.id.backgroundImage) as ImageView?) != null) {
                        // For example, if backgroundImage is found but appBar is not, the chain
                        // stops here with missingId still set to R.id.appBar. The exception below
                        // then names appBar.
                        missingId = R.id.appBar
                        val appBarView = ViewFinder.findChildViewById(view, R.id.appBar) as View?
                        if (appBarView != null) {
                            val appBar = LoadingBinding.bind(appBarView)
                            missingId = R.id.historyList
                            val historyList =
                                ViewFinder.findChildViewById(view, R.id.historyList) as RecyclerView?
                            if (historyList != null) {
                                missingId = R.id.warningText
                                val warningText =
                                    ViewFinder.findChildViewById(view, R.id.warningText) as TextView?
                                if (warningText != null) {
                                    // backgroundContainer, bottomBarContainer and backgroundImage
                                    // are only checked for presence and are not kept in the
                                    // binding. The root view must be a ConstraintLayout, or this
                                    // cast throws.
                                    viewBinding = FragmentHistoryBinding(
                                        view as ConstraintLayout,
                                        topBarLinearLayout,
                                        appBar,
                                        historyList,
                                        warningText
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        if (viewBinding == null) {
            // getResourceName returns the full package:type/entry name, so the message identifies
            // the exact view.
            val missingName: String = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $missingName")
        }

        binding = viewBinding
        // The host must be a TabHistoryActivity, otherwise this cast throws. main is later used
        // for the title and for finish().
        main = activity as TabHistoryActivity

        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(context)
        val api = componentBuilder.build()
        appPreferenceHelper = api.provideContext()
        presenter = api.provideScheduler()
        presenter = api.provideScheduler()

        // Registering this fragment is what lets the presenter deliver onHistoryResponse,
        // showError and setLoading back here.
        presenter.attachView(this)
        presenter.attachContext(requireActivity())

        // The ViewModel is scoped to the activity, so the history posted in onHistoryResponse is
        // shared with anything else that gets HistoryViewModel from the same activity.
        viewModel = ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java)

        // Takes the first entry whose name matches BUTTON_USE_HISTORY. If the lookup returns null
        // or has no match, the title is set to null.
        val selectedLanguaHistory: String? = AppUiHelper.findScreenLanguage(
            appPreferenceHelper,
            LanguageKey.BUTTON_USE_HISTORY
        )
            ?.firstOrNull { it?.name == LanguageKey.BUTTON_USE_HISTORY.name }?.title

        main.title = selectedLanguaHistory

        return binding!!.root
    }

    /**
     * Unlike onHistoryResponse, this path neither saves the response to preferences nor posts it
     * to the ViewModel. It also updates the footer text.
     */
    override fun onStationHistory(stationHistoryResponse: StationHistoryResponse) {
        if (stationHistoryResponse.response != null) {
            this.historyList = stationHistoryResponse.response?.usageHistory
        } else {
            // A null response clears the list, so the empty state is shown.
            this.historyList = null
        }
        refreshListVisibility()
        binding?.warningText?.text = stationHistoryResponse.response?.footerText
    }

    override fun onStationPurchaseHistory(response: StationPurchaseHistoryResponse) {
    }

    override fun showError(error: ErrorMessage) {
        // The check is needed because requireActivity throws when the fragment is no longer
        // attached.
        if (this.isAdded) {
            AppUiHelper.createDefaultErrorDialog(this.requireActivity(), error).show()
        }
    }

    /**
     * The loading overlay is the appBar container. It is shown at once, but hidden only while the
     * fragment is still added.
     */
    override fun setLoading(isLoading: Boolean) {
        if (binding == null) return
        if (isLoading) {
            binding!!.appBar.container.visibility = View.VISIBLE
            return
        }
        if (isAdded) {
            binding!!.appBar.container.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed views. Late callbacks then find
        // binding null and skip their UI work.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home button closes the whole host activity, not just this fragment.
            android.R.id.home -> main.finish()
            R.id.history30 -> {
                selectedPeriod = period30
                loadHistory(selectedPeriod)
            }

            R.id.historyToday -> {
                selectedPeriod = period1
                loadHistory(selectedPeriod)
            }

            R.id.history10 -> {
                selectedPeriod = period10
                loadHistory(selectedPeriod)
            }

            R.id.history60 -> {
                selectedPeriod = period60
                loadHistory(selectedPeriod)
            }

            R.id.historyAll -> {
                selectedPeriod = period0
                loadHistory(selectedPeriod)
            }
        }
        // Returns true for every item, including ids not handled above.
        return true
    }

    override fun onResume() {
        super.onResume()
        loadHistory(selectedPeriod)
    }


    /**
     * This needs adapter, which is set in onViewCreated, so it must not be called before the view
     * exists. Clearing first removes the old period's rows while the new request is pending.
     */
    fun loadHistory(period: String) {
        (adapter.items as ArrayList<Any?>).clear()
        adapter.notifyDataSetChanged()
        selectedPeriod = period
        val user = appPreferenceHelper.user
        val globalIdValue: String = user?.globalId ?: ""
        // The token is accessToken only when userToken equals ""; otherwise userToken is used. A
        // null userToken therefore becomes "" through orEmpty.
        this.historyRequest = ImeiFilterRequest(
            appPreferenceHelper.imei.orEmpty(),
            if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken.orEmpty() else appPreferenceHelper.userToken.orEmpty(),
            globalIdValue,
            period
        )
        try {
            // When offline, no request is sent, and the error from createErrorMessage is shown
            // instead.
            if (this.requireContext().isNetworkConnected()) {
                presenter.loadHistory(this.historyRequest!!, RequestType.BIKE_STATION_USAGE)
            } else {
                this.showError(this.requireContext().createErrorMessage())
            }
        } catch (ex: Exception) {
            // Any exception thrown while building the request or calling the presenter is logged
            // under the tag "Plataforma" and shown as an empty error message.
            Log.e("Plataforma", "Error: ", ex)
            this.showError(this.requireContext().createEmptyErrorMessage())
        }
    }

    override fun onHistoryResponse(historyResponse: HistoryResponse) {
        // A missing response or usageHistory leaves the list null, so the empty state is shown.
        val his: ArrayList<*>? = historyResponse.response?.usageHistory
        this.historyList = his
        // The full response is saved to preferences and posted to the shared ViewModel, even when
        // its usageHistory is null.
        appPreferenceHelper.saveHistory(historyResponse)
        if (viewModel != null) {
            viewModel!!.history.setValue(historyResponse)
        }

        refreshListVisibility()
    }


    /**
     * With a null or empty list, the list is hidden and topBarLinearLayout is shown as the empty
     * state. Otherwise the adapter's rows are replaced, so a list of 3 entries leaves the adapter
     * holding exactly those 3.
     */
    fun refreshListVisibility() {
        if (binding == null) return
        if (this.historyList == null || this.historyList!!.isEmpty()) {
            binding!!.historyList.visibility = View.GONE
            binding!!.topBarLinearLayout.visibility = View.VISIBLE
            return
        }
        binding!!.topBarLinearLayout.visibility = View.GONE
        binding!!.historyList.visibility = View.VISIBLE
        if (historyList != null) {
            (adapter.items as ArrayList<Any?>).clear()
            (adapter.items as ArrayList<Any?>).addAll(historyList!!)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImageHelpers.setNoItemAnimator(binding!!.historyList)
        // Fixed size lets RecyclerView skip relayout of itself when items change, since the list's
        // size depends only on its parent.
        binding!!.historyList.setHasFixedSize(true)
        binding!!.historyList.layoutManager = LinearLayoutManager(activity)
        // The adapter starts with an empty ArrayList, which loadHistory and refreshListVisibility
        // then clear and refill through adapter.items.
        adapter = MultiViewAdapter(ArrayList<Any>(), view.context, this)
        binding!!.historyList.adapter = adapter
    }
}
