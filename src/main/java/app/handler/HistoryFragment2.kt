package app.handler

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import listener.ItemClickListener
import app.addressregister.ResultDispatcher
import app.addressregister.ValueMapper
import app.base.BaseActivity
import app.irregularity.contract.SessionListener
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter2
import app.adapters.MultiViewAdapter
import app.ui.dialog.DialogClickListener
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.IntentKeys
import app.ui.helpers.createDefaultErrorDialog
import app.ui.helpers.createEmptyErrorMessage
import app.ui.helpers.createErrorMessage
import app.ui.helpers.isNetworkConnected
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoAtivacaoActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.dorlemex.priveto.controller.utils.a_2
import f2.di.AppComponentBuilder
import modules.ActivityModule
import presenters.PresenterProviders
import providers.SessionProviders
import request.FilterDaysRequest
import session.PresenterSession
import ui.NavigationFragment
import rx.ObservableHelper
import binding.FragmentTabsBinding
import extensions.setNoItemAnimator

class HistoryFragment : NavigationFragment(), SessionListener, ItemClickListener, CameraIdleHandler {
    private var binding: FragmentTabsBinding? = null

    private var historyList: ArrayList<UsageHistory>? = ArrayList()
    private lateinit var adapter: MultiViewAdapter

    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenter: RequestPresenter2
    private lateinit var presenterSession: PresenterSession

    private lateinit var main: BaseActivity

    private var historyRequest: FilterDaysRequest? = null
    private var viewModel: HistoryViewModel? = null

    override fun showHistory(historyResponse: HistoryResponse) {
        // The !! throws if the response has no usage history, so the empty-state branch below is
        // reached only for an empty list.
        historyList = historyResponse.response?.usageHistory!!

        appPreferenceHelper.saveHistory(historyResponse)

        // Only the alternate city flavor refreshes the adapter list directly
        if ("riverton" == "seaview") {
            val items = this.adapter.items as ArrayList<UsageHistory>
            items.clear()
            items.addAll(historyList!!)
            this.adapter.notifyDataSetChanged()
            return
        }

        // postValue can be called from any thread; observers receive only the latest value.
        viewModel?.liveData?.postValue(historyResponse)

        if (historyList != null && historyList!!.size > 0) {
            binding!!.emptyState.visibility = View.GONE
            binding!!.recycler.visibility = View.VISIBLE

            historyList?.let { list ->
                ObservableHelper.subscribe(
                    a_2.A(list),
                    ValueMapper(6),
                    CountryAdapter(1),
                    ResultDispatcher(this, 5)
                )
            }
        } else {
            binding!!.recycler.visibility = View.GONE
            binding!!.emptyState.visibility = View.VISIBLE
        }
    }

    /**
     * Items from this adapter are cast to UsageHistory; any other item type throws
     * ClassCastException.
     */
    override fun onItemClick(view: View, any: Any?) {
        val model = any as UsageHistory

        val bundle = Bundle().apply {
            putParcelable(IntentKeys.EXTRA_HISTORY, model)
        }

        startImplicitActivity(bundle, DetailHistoricActivity::class.java)
    }

    override fun showError(error: ErrorMessage) {
        // requireActivity throws once the fragment is detached, so late errors are dropped.
        if (!isAdded)
            return

        createDefaultErrorDialog(requireActivity(), error).show()
    }

    override fun setLoading(status: Boolean) {
        if (status) {
            binding!!.appBar.content.visibility = View.VISIBLE
            return
        }

        // Hiding is skipped after detach; showing is not checked.
        if (isAdded)
            binding!!.appBar.content.visibility = View.GONE
    }

    override fun onStationHistory(response: StationHistoryResponse) {
    }

    override fun onPurchaseHistory(response: StationPurchaseHistoryResponse) {
    }

    /**
     * A session error leads to a session check using the stored IMEI.
     */
    override fun onSessionError(throwable: String) {
        presenterSession.checkSession(appPreferenceHelper.imei)
    }

    /**
     * The request is kept in historyRequest so reload repeats the last chosen filter. The token
     * falls back to accessToken when userToken is empty, and globalId is empty when no user is
     * stored.
     */
    fun requestHistory(days: String) {
        val user = appPreferenceHelper.user

        this.historyRequest = FilterDaysRequest(
            imei = appPreferenceHelper.imei,
            token = appPreferenceHelper.userToken
                .ifEmpty { appPreferenceHelper.accessToken },
            globalId = user?.globalId.orEmpty(),
            days = days
        )

        try {
            if (requireContext().isNetworkConnected()) {
                presenter.loadHistory(historyRequest!!, RequestType.HISTORY)
            } else {
                showError(requireContext().createErrorMessage())
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(requireContext().createEmptyErrorMessage())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        if ("riverton" == "seaview") {
            menuInflater.inflate(R.menu.menu_history_flavor, menu)
        } else {
            menuInflater.inflate(R.menu.menu_history, menu)
        }

        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentTabsBinding.inflate(inflater, container, false)

        val appComponent = AppComponentBuilder().setAppModule(ActivityModule(context)).build()

        presenterSession = SessionProviders.createHelper(appComponent.reminderFactory)
        appPreferenceHelper = appComponent.provideContext()

        presenter = PresenterProviders.createPresenter(appComponent.resolverFactory)
        presenter = appComponent.provideScheduler()

        // main is set only for these two hosts; the home item in onOptionsItemSelected relies on
        // it.
        if (activity is MainActivity) {
            main = activity as MainActivity
        } else if (activity is HistoricoAtivacaoActivity) {
            main = activity as HistoricoAtivacaoActivity
        }

        presenter.attachView(this)
        presenter.context = requireContext()

        presenterSession.view = this
        presenterSession.start(requireContext())

        // The first request goes out before viewModel is assigned below; showHistory posts through
        // a safe call, so a reply that arrives earlier skips the LiveData update.
        requestHistory("30")

        // Scoped to the activity, so this ViewModel is shared with other fragments of the same
        // host and survives this fragment's view being recreated.
        viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here to drop the old view
        // hierarchy.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId: Int = item.itemId

        when (itemId) {
            android.R.id.home -> main.finish()
            R.id.menu_last -> requestHistory("1")
            R.id.menu_last_10 -> requestHistory("10")
            R.id.menu_last_month -> requestHistory("30")
            R.id.menu_last_two_months -> requestHistory("60")
            R.id.menu_all -> requestHistory("0")
            R.id.menu_input_days -> {
                val view: View = layoutInflater.inflate(R.layout.dialog_input, null)
                val editText: EditText = view.findViewById(R.id.number_picker)

                AlertDialog.Builder(requireContext())
                    .setTitle("Personalizado").setView(view)
                    .setPositiveButton(
                        "Ok",
                        DialogClickListener(5, editText, this)
                    )
                    .setNegativeButton(
                        "Cancelar", null
                    ).create().show()
            }
        }
        // Every selection is reported as handled, including ids not listed above.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.recycler.setNoItemAnimator()
        binding!!.recycler.setHasFixedSize(true)
        binding!!.recycler.layoutManager = LinearLayoutManager(activity)

        // The adapter starts with an empty list and is filled after history arrives.
        adapter = MultiViewAdapter(arrayListOf(), view.context, this, 1)
        binding!!.recycler.adapter = adapter
    }

    /**
     * Does nothing until requestHistory has built a request.
     */
    override fun onSessionRefreshed(isRefresh: Boolean) {
        historyRequest?.let { presenter.loadHistory(it, RequestType.HISTORY) }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
