/*
 * Shows a station purchase history in an expandable list, loaded for a filter value picked from
 * the options menu. onCreateView binds the views, fits the group indicator to the screen width,
 * and gets the presenter and preference helper from a component. It then attaches itself to the
 * presenter as its view and requests the "10" filter. The presenter answers through the
 * PurchaseHistoryView callbacks, which replace purchases and call updatePurchaseList to switch
 * between the list and the header image. The binding exists only from onCreateView until
 * onDestroyView, so every method that dereferences it must run inside that window.
 */
package app.handler

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import app.adapters.PurchaseHistoryAdapter
import dialogs.ErrorDialog
import app.base.BaseActivity
import app.capture.CallbackRunnable
import f2.di.AppComponentBuilder
import app.json.types.AppPreferenceHelper
import enums.LanguageKey
import modules.ActivityModule
import app.presenter.RequestPresenter2
import app.ui.binding.CardBinding
import app.ui.callbacks.ObserverCallback
import app.ui.dialog.DialogClickListener
import app.ui.helpers.AppUiHelper
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.TimerUtils
import app.utils.ViewUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoPagamentoActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import request.ImeiFilterRequest
import ui.NavigationFragment

class StationPurchaseHistoryFragment : NavigationFragment(), PurchaseHistoryView {

    lateinit var presenter: RequestPresenter2
    lateinit var historyRequest: ImeiFilterRequest
    lateinit var adapter: PurchaseHistoryAdapter
    lateinit var listView: ExpandableListView
    lateinit var appPreferenceHelper: AppPreferenceHelper
    private var metrics: DisplayMetrics? = null
    private var errorDialog: ErrorDialog? = null
    private lateinit var main: BaseActivity
    var binding: CardBinding? = null
    /**
     * Replaced whenever a response arrives, not added to, so each response shows only the latest
     * filter's results.
     */
    var purchases: ArrayList<PurchaseHistory> = ArrayList()
    /**
     * Handed to PurchaseHistoryAdapter in onCreateView, so the fragment and adapter share the same
     * map instance.
     */
    private val expandedMap = HashMap<Any, Any>()

    override fun onHistoryResponse(historyResponse: HistoryResponse) {
        // The double-bang means a response whose body or purchaseHistory is null throws
        // NullPointerException here instead of clearing the list.
        purchases = historyResponse.response?.purchaseHistory!!
        updatePurchaseList()
    }

    override fun showError(error: ErrorMessage) {
        // The dialog is built every time and kept in errorDialog, but it is shown only while the
        // fragment is added to its activity.
        errorDialog = AppUiHelper.createDefaultErrorDialog(requireActivity(), error)
        if (isAdded) errorDialog?.show()
    }

    /**
     * Dereferences binding with a double-bang, so a call before onCreateView or after
     * onDestroyView throws.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            (binding!!.body as View).visibility = View.VISIBLE
        } else {
            (binding!!.body as View).visibility = View.GONE
        }
    }

    fun requestHistory(filter: String) {
        val user = appPreferenceHelper.user
        val userGlobalId = user?.globalId ?: ""

        historyRequest = ImeiFilterRequest(
            appPreferenceHelper.imei.orEmpty(),
            if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken.orEmpty() else appPreferenceHelper.userToken.orEmpty(),
            userGlobalId,
            filter
        )
        // Any exception from the connectivity check or from loadHistory is logged and shown as a
        // generic error instead of crashing the fragment.
        try {
            if (TimerUtils.isNetworkConnected(requireContext())) {
                presenter.loadHistory(historyRequest, RequestType.STATION_PURCHASE)
            } else {
                showError(TimerUtils.createErrorMessage(requireContext()))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerUtils.createEmptyErrorMessage(requireContext()))
        }
    }

    override fun onStationPurchaseHistory(response: StationPurchaseHistoryResponse) {
        // A null body or list leaves the previous purchases in place, so the list is redrawn with
        // the old data.
        response.response?.let { responseBody ->
            responseBody.purchaseHistories?.let {
                purchases = it
            }
        }
        updatePurchaseList()
    }

    fun updatePurchaseList() {
        // A non-empty list hides the header image and shows the list; an empty one does the
        // reverse.
        if (purchases.isNotEmpty()) {
            (binding!!.header as View).visibility = View.GONE
            listView.visibility = View.VISIBLE

            // Posts one CallbackRunnable to the UI thread for each purchase, in list order.
            for (x in purchases) {
                requireActivity().runOnUiThread(CallbackRunnable(23, this, x))
            }
        } else {
            listView.visibility = View.GONE
            (binding!!.header as View).visibility = View.VISIBLE
        }
    }

    override fun onStationHistory(stationHistoryResponse: StationHistoryResponse) {}

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Without this, onCreateOptionsMenu is never called and the filter menu does not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.history_menu, menu)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each required child is looked up by id, and a missing id throws NullPointerException
        // carrying its resource name.
        val view = inflater.inflate(R.layout.fragment_station_purchases, container, false)
        val listView = view.findViewById<ConstraintLayout>(R.id.btnFilter)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btnFilter)}")

        val expListPurchases = view.findViewById<ExpandableListView>(R.id.expListPurchases)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.expListPurchases)}")

        val header = view.findViewById<ImageView>(R.id.header)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.header)}")

        val loadingView = view.findViewById<ProgressBar>(R.id.pb_loading)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.pb_loading)}")

        // The inflated root is cast to ScrollView, so the layout's root element must be a
        // ScrollView.
        val binding = CardBinding(view as ScrollView, listView, expListPurchases, loadingView)
        this.binding = binding

        this.listView = expListPurchases

        this.metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(this.metrics)

        val displayMetrics = this.metrics
        if (displayMetrics != null) {
            // Example: width 1080 at density 2.0 gives left = 1080 - (180 + 0.5).toInt() = 900 and
            // right = 1080 - (20 + 0.5).toInt() = 1060; the added 0.5 rounds to the nearest pixel.
            val firstVersion = displayMetrics.widthPixels
            // Group indicator sits between 90dp and 10dp from the right edge
            this.listView.setIndicatorBounds(
                firstVersion - (90.0f * getResources().displayMetrics.density + 0.5f).toInt(),
                firstVersion - (10.0f * getResources().displayMetrics.density + 0.5f).toInt()
            )
        }

        val builder = AppComponentBuilder()
        builder.appModule = ActivityModule(getContext())
        val component = builder.build()
        this.presenter = component.provideScheduler()
        this.appPreferenceHelper = component.provideContext()
        this.presenter = component.provideScheduler()
        // Attaching routes the presenter's callbacks, such as onStationPurchaseHistory and
        // setLoading, to this fragment.
        this.presenter.attachView(this)
        this.presenter.context = requireActivity()

        // The first request is sent before the adapter is created and set on the list.
        requestHistory("10")
        this.adapter = PurchaseHistoryAdapter(requireActivity(), this.purchases, this.expandedMap)
        this.listView.setAdapter(this.adapter)

        val requireActivity = activity
        // TabHistoryActivity and HistoricoPagamentoActivity are kept as they are; any other host
        // is cast to MainActivity, and that cast throws ClassCastException for any other activity.
        if (requireActivity is TabHistoryActivity) {
            this.main = requireActivity
        } else if (requireActivity is HistoricoPagamentoActivity) {
            this.main = requireActivity
        } else {
            this.main = (requireActivity as MainActivity)
        }

        val screenLanguages = AppUiHelper.findScreenLanguage(
            appPreferenceHelper,
            LanguageKey.BUTTON_BUY_HISTORY
        )
        // Keeps the first entry whose name matches the key; if there is none, a null title is
        // passed to setTitle.
        val screenLanguageTitle = screenLanguages?.filter {
            it?.name == LanguageKey.BUTTON_BUY_HISTORY.name
        }?.firstOrNull()

        this.main.setTitle(screenLanguageTitle?.title)

        run {
            // Scoped to the activity, so the history LiveData is shared with whatever else uses
            // that activity's ViewModelProvider. Observing with viewLifecycleOwner stops delivery
            // when the view is destroyed.
            val historyViewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
            historyViewModel.history.observe(viewLifecycleOwner, ObserverCallback(this, 2))
        }

        return this.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; after this, setLoading and updatePurchaseList throw if they are
        // called.
        binding = null
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {

        // The items send the strings "1", "10", "30" and "60", and the all item sends "0"; each
        // replaces the current list when its response arrives.
        when (menuItem.itemId) {
            android.R.id.home -> {
                // The home button finishes the host activity instead of popping the fragment.
                main.finish()
            }

            R.id.today -> {
                requestHistory("1")
            }

            R.id.ten -> {
                requestHistory("10")
            }

            R.id.thirty -> {
                requestHistory("30")
            }

            R.id.sixty -> {
                requestHistory("60")
            }

            R.id.all -> {
                requestHistory("0")
            }

            R.id.custom -> {
                val inflater = layoutInflater
                val mView: View = inflater.inflate(R.layout.dialog_custom_days, null)
                val textView: EditText = mView.findViewById<EditText>(R.id.tv_days)
                // setView receives the EditText alone rather than the inflated mView, and the Ok
                // button hands that EditText and this fragment to DialogClickListener.
                val dialog: Dialog =
                    androidx.appcompat.app.AlertDialog.Builder(requireContext())
                        .setTitle("Personalizado")
                        .setView(textView)
                        .setPositiveButton("Ok", DialogClickListener(3, textView, this))
                        .setNegativeButton("Cancelar", null)
                        .create()
                dialog.show()
            }
        }
        // Returns true for every item, including ids not matched above, so no other menu handler
        // receives them.
        return true
    }
}
