/*
 * Shows the user's usage history for a chosen number of days, loading it through a presenter and
 * showing it in a list with an empty state, footer text and loading overlay. onCreateView binds
 * the views, builds the dependency component, attaches the presenter and session listener, gets a
 * ViewModel from the host activity and requests 30 days at once. onViewCreated then installs the
 * adapter. Menu items and a custom-period dialog call loadHistory, which stores the request so a
 * session refresh can send it again. Results come back through onHistoryResponse, which saves
 * them, posts them to the ViewModel and replaces the adapter's items in place.
 */
package app.handler

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.error2.ImageHelpers
import app.irregularity.contract.SessionListener
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter2
import app.ui.binding.LoadingBinding
import app.ui.binding.FragmentHistoryBinding
import app.ui.helpers.AppUiHelper
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.IntentKeys
import app.ui.helpers.createEmptyErrorMessage
import app.ui.helpers.createErrorMessage
import app.ui.helpers.isNetworkConnected
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryTravelActivity
import f2.di.AppComponentBuilder
import app.ui.listeners.ItemClickListener
import modules.ActivityModule
import inject.ProviderUtils
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoAtivacaoActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoUtilizadosActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import request.FilterDaysRequest
import session.PresenterSession
import ui.NavigationFragment
import views.ViewFinder

class HistoryFragment : NavigationFragment(), SessionListener, ItemClickListener<UsageHistory>,
    PurchaseHistoryView {
    private lateinit var appPreferenceHelper: PreferenceStore
    private var _binding: FragmentHistoryBinding? = null
    /**
     * Throws if read before onCreateView binds the views or after onDestroyView clears them, so
     * callbacks that can arrive late check _binding first.
     */
    private val binding get() = _binding!!
    private lateinit var presenter: RequestPresenter2
    /**
     * Assigned in onViewCreated, after the first loadHistory call in onCreateView;
     * onHistoryResponse reads it, so it must be set before a non-empty response is handled.
     */
    lateinit var adapter: MultiViewAdapter
    private lateinit var main: BaseActivity
    /**
     * Holds the last request built by loadHistory; it stays null until the first load.
     */
    private var historyRequest: FilterDaysRequest? = null
    private lateinit var presenterSession: PresenterSession
    private var histories = ArrayList<UsageHistory>()
    private var viewModel: HistoryViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the menu callbacks below are never called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_my_trips, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131558616, container, false)
        // The root layout must be a ConstraintLayout, or this cast throws ClassCastException.
        val rootLayout = view as ConstraintLayout
        // Bind the required child views; the id of the first missing one is reported
        var missingId = 2131362193
        // Each lookup is preceded by an update to missingId, so the exception below names the
        // first view that could not be found. Some lookups only check that the view exists and are
        // not passed to the binding.
        if (ViewFinder.findChildViewById<ConstraintLayout>(view, 2131362193) != null) {
            missingId = 2131362204
            if (ViewFinder.findChildViewById<ConstraintLayout>(view, 2131362204) != null) {
                missingId = 2131362206
                val emptyLayout = ViewFinder.findChildViewById<ConstraintLayout>(view, 2131362206)
                if (emptyLayout != null) {
                    missingId = 2131362559
                    if (ViewFinder.findChildViewById<ImageView>(view, 2131362559) != null) {
                        missingId = 2131362984
                        val loadingView = ViewFinder.findChildViewById<View>(view, 2131362984)
                        if (loadingView != null) {
                            val loading = LoadingBinding.bind(loadingView)
                            missingId = 2131362998
                            val recyclerView = ViewFinder.findChildViewById<RecyclerView>(view, 2131362998)
                            if (recyclerView != null) {
                                missingId = 2131363665
                                val footerText = ViewFinder.findChildViewById<TextView>(view, 2131363665)
                                if (footerText != null) {
                                    _binding = FragmentHistoryBinding(
                                        rootLayout,
                                        emptyLayout,
                                        loading,
                                        recyclerView,
                                        footerText
                                    )
                                    // A new component is built each time the view is created, with
                                    // an activity module that takes the current context.
                                    val appComponentBuilder = AppComponentBuilder()
                                    appComponentBuilder.activityModule = ActivityModule(context)
                                    val appComponent = appComponentBuilder.build()
                                    presenterSession =
                                        ProviderUtils.provide(appComponent.reminderFactory)
                                    appPreferenceHelper =
                                        appComponent.provideContext()
                                    presenter = appComponent.provideScheduler()
                                    // main is set only for these hosts; the home item in
                                    // onOptionsItemSelected relies on it.
                                    if (activity is TabHistoryTravelActivity) {
                                        main = activity as TabHistoryTravelActivity
                                    } else if (activity is MainActivity) {
                                        main = activity as MainActivity
                                    } else if (activity is HistoricoAtivacaoActivity) {
                                        main = activity as HistoricoAtivacaoActivity
                                    } else if (activity is HistoricoUtilizadosActivity) {
                                        main = activity as HistoricoUtilizadosActivity
                                    }
                                    // The presenter sends its results back through the
                                    // PurchaseHistoryView callbacks, and the session sends them
                                    // through the SessionListener callbacks. Both must be wired
                                    // before the first loadHistory call.
                                    presenter.attachView(this)
                                    presenter.context = requireContext()
                                    presenterSession.view = this
                                    presenterSession.attach(requireContext())
                                    // Scoped to the activity, so this ViewModel is shared with
                                    // other fragments of the same host.
                                    viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
                                    // The first load uses the same period as the 30-day menu item.
                                    loadHistory("30")
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every branch, matched or not, falls through to return true, so every item event is
        // consumed here.
        when (item.itemId) {
            // main is lateinit and set only for the four host types checked in onCreateView; under
            // any other host this throws UninitializedPropertyAccessException.
            android.R.id.home -> main.finish()
            R.id._24_hours -> {
                // The period is sent as a string of days, for example "1" for this item and "60"
                // for the 60-day one.
                loadHistory("1")
            }

            R.id._10days -> {
                loadHistory("10")
            }

            R.id._30days -> {
                loadHistory("30")
            }

            R.id._60days -> {
                loadHistory("60")
            }

            R.id._all_historic -> {
                // The all-history item sends "0".
                loadHistory("0")
            }

            R.id._custom_period -> {
                val li = layoutInflater
                val promptsView = li.inflate(R.layout.dialog_custom_filter, null)

                val userInput =
                    promptsView.findViewById<EditText>(R.id.et_time)
                val mAlertDialog = AlertDialog.Builder(requireContext())

                mAlertDialog.setTitle("Personalizado")
                mAlertDialog.setView(promptsView)
                mAlertDialog.setPositiveButton(
                    "Ok"
                ) { _, _ ->
                    if (userInput.text.isNotBlank()
                    ) {
                        loadHistory(
                            userInput.text.toString()
                        )
                    }
                }.setNegativeButton(
                    "Cancelar",
                    null
                )
                val dialog: Dialog = mAlertDialog.create()
                dialog.show()
            }
        }

        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the binding getter throws, and the _binding null checks in onHistoryResponse
        // and setLoading skip all view work.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImageHelpers.setNoItemAnimator(binding.recyclerView)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(activity)
        val list = ArrayList<UsageHistory>()
        // The adapter starts with its own empty list. onHistoryResponse later clears and refills
        // that same list through adapter.items instead of assigning a new adapter.
        adapter = MultiViewAdapter(list, view.context, this, 1)
        binding.recyclerView.adapter = adapter
    }

    override fun onItemClick(v: View, item: UsageHistory) {
        val bundle = Bundle()
        // The tapped entry is passed as a Parcelable under IntentKeys.USAGE_HISTORY, where the
        // detail screen can read it.
        bundle.putParcelable(
            IntentKeys.USAGE_HISTORY, item
        )

        startImplicitActivity(
            bundle,
            DetailHistoricActivity::class.java
        )

    }

    override fun showError(errorMessage: ErrorMessage) {
        // requireActivity throws when the fragment is not attached, so the dialog is skipped in
        // that case.
        if (isAdded) {
            val alert = AppUiHelper.createDefaultErrorDialog(requireActivity(), errorMessage)
            alert.show()
        }
    }

    override fun onHistoryResponse(response: HistoryResponse) {
        // A missing response or usageHistory is treated as an empty list.
        histories = response.response?.usageHistory ?: ArrayList()
        // The response is saved before any view checks, so it is stored even when the view has
        // already been destroyed.
        appPreferenceHelper.saveHistory(response)

        // Only the alternate city flavor refreshes the adapter list directly
        if ("riverton" == "seaview") {
            val items = this.adapter.items as ArrayList<UsageHistory>
            items.clear()
            items.addAll(histories)
            this.adapter.notifyDataSetChanged()
            return
        }

        // Posting comes before the binding check, so other fragments of the same host still
        // receive the data when this view is gone.
        viewModel?.liveData?.postValue(response)
        if (_binding == null) return
        binding.footerText.text = response.response?.footerText
        // Example: three entries hide the empty layout, show the list and leave the adapter
        // holding those three. A null usageHistory becomes an empty list and shows the empty
        // layout.
        if (histories != null && histories.size > 0) {
            binding.emptyLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            histories?.let {
                // Observable.just emits the list once and then completes. The third positional
                // lambda of subscribeBy is the onNext handler, and it refills the adapter.
                Observable.just(it).subscribeBy(
                    { },
                    { },
                    { list ->
                        if (list != null) {
                            val items = adapter.items as ArrayList<UsageHistory>
                            items.clear()
                            items.addAll(list)
                            adapter.notifyDataSetChanged()
                        }
                    }
                )
            }
        } else {
            binding.recyclerView.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
        }
    }

    override fun onStationHistory(response: StationHistoryResponse) {
    }

    override fun onStationPurchaseHistory(response: StationPurchaseHistoryResponse) {
    }

    override fun setLoading(loading: Boolean) {
        // Nothing is done without a view; hiding is also guarded by isAdded.
        if (_binding == null) return
        if (loading) {
            (binding.loading.container as ConstraintLayout).visibility = View.VISIBLE
        } else {
            if (isAdded) {
                (binding.loading.container as ConstraintLayout).visibility = View.GONE
            }
        }
    }

    fun loadHistory(days: String) {
        // With no stored user, the global id falls back to an empty key.
        val user: User? = appPreferenceHelper.user
        val key = user?.globalId ?: ""
        // Kept so onSessionRefreshed can repeat the last period without rebuilding the request.
        historyRequest =
            FilterDaysRequest(
                appPreferenceHelper.imei.orEmpty(),
                if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken().orEmpty() else appPreferenceHelper.getUserToken(),
                key,
                days
            )
        // requireContext throws when the fragment is detached. That and any other exception here
        // is logged and reported with the empty error message.
        try {
            if (requireContext().isNetworkConnected()) {
                // historyRequest was assigned just above, so the non-null assertion holds here.
                presenter.loadHistory(historyRequest!!, RequestType.HISTORY)
            } else {
                // With no network, no request is sent; only the error dialog is shown.
                showError(
                    requireContext().createErrorMessage()
                )
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(
                requireContext().createEmptyErrorMessage()
            )
        }
    }

    override fun onSessionError(messageReceived: String) {
        // Restarting the session with the stored imei leads to onSessionRefreshed, which sends the
        // last request again.
        presenterSession.startSession(appPreferenceHelper.imei)
    }

    override fun onSessionRefreshed(status: Boolean) {
        // Sends the last stored request again, with the period it already had. Nothing is sent if
        // no load has been attempted yet.
        if (historyRequest != null) presenter.loadHistory(
            historyRequest!!,
            RequestType.HISTORY
        )
    }
}
