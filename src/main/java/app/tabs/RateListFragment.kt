/*
 * Shows the user's open rates in a swipe-refreshable list with an empty-state panel. onCreateView
 * binds the views, builds the DI component and attaches this fragment to the presenter;
 * onViewCreated then wires the RecyclerView and adapter. Each onResume and each pull-to-refresh
 * calls loadRates, which starts a RECOVER_OPEN_RATE request. Results arrive through showOpenRates,
 * the RateView method RateCallback invokes for an OpenRateResponse. The presenter, preference
 * store and adapter are lateinit, so those lifecycle steps must run before any load or result, and
 * binding is nulled in onDestroyView.
 */
package app.tabs

import A.ViewFinder
import app.adapters.MultiViewAdapter
import app.animation.ClickDispatcher
import app.error2.ImageHelpers
import app.http2.task.ActionTask
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter2
import app.rates.ImeiParams
import app.ui.binding.LoadingBinding
import app.ui.binding.RateListBinding
import app.ui.helpers.TimerUtils
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import androidx.core.content.ContextCompat
import f2.di.AppComponentBuilder
import modules.ActivityModule
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ui.NavigationFragment
import dialogs.ErrorDialog

class RateListFragment : NavigationFragment(), RateView, SwipeRefreshLayout.OnRefreshListener {

    // Binding
    private var binding: RateListBinding? = null

    // Injected / managed state
    private lateinit var ratePresenter: RequestPresenter2
    /**
     * Set in onCreateView together with ratePresenter; loadRates reads it, so a load cannot run
     * before the view exists.
     */
    private lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Starting item list handed to MultiViewAdapter in onViewCreated; showOpenRates later replaces
     * the adapter's items.
     */
    private val vehicles: ArrayList<Any> = ArrayList()
    private lateinit var adapter: MultiViewAdapter
    private lateinit var recyclerView: RecyclerView

    // Pull-to-refresh
    override fun onRefresh() {
        loadRates()
    }

    fun getAppPreferenceHelper(): PreferenceStore = appPreferenceHelper

    override fun showRates(response: RateResponse) {
        // no-op
    }

    override fun setRefreshing(refreshing: Boolean) {
    }

    // The fragment's loading indicator is the one showProgress drives.
    override fun showLoading(show: Boolean) = showProgress(show)

    override fun showProgress(show: Boolean) {
        // After onDestroyView binding is null and the call does nothing; the indicator is the app
        // bar's loading container.
        if (isAdded) {
            binding?.let { it.appBar.container.visibility = if (show) View.VISIBLE else View.GONE }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each required child is looked up in turn, and missingId is set before each lookup, so
        // the exception at the end names the first absent view. For example, a missing
        // SwipeRefreshLayout leaves missingId at 2131363139.
        val view = inflater.inflate(2131558597, parent, false)
        var missingId = 2131361946
        // The as casts throw ClassCastException, rather than yielding null, if a view with that ID
        // has another type.
        val addButton = ViewFinder.findChildViewById(view, 2131361946) as Button?
        if (addButton != null) {
            val root = view as ConstraintLayout
            missingId = 2131362202
            val listContainer = ViewFinder.findChildViewById(view, 2131362202) as ConstraintLayout?
            if (listContainer != null) {
                missingId = 2131362210
                val emptyContainer = ViewFinder.findChildViewById(view, 2131362210) as ConstraintLayout?
                if (emptyContainer != null) {
                    missingId = 2131362559
                    // This ImageView only has to exist; it is not kept in the binding.
                    if (ViewFinder.findChildViewById(view, 2131362559) as ImageView? != null) {
                        missingId = 2131362940
                        val list = ViewFinder.findChildViewById(view, 2131362940) as RecyclerView?
                        if (list != null) {
                            missingId = 2131362984
                            val appBarView = ViewFinder.findChildViewById(view, 2131362984) as View?
                            if (appBarView != null) {
                                val appBar = LoadingBinding.bind(appBarView)
                                missingId = 2131363139
                                val swipeRefresh = ViewFinder.findChildViewById(view, 2131363139) as SwipeRefreshLayout?
                                if (swipeRefresh != null) {
                                    // Reached only when all required views are present.
                                    binding = RateListBinding(root, addButton, listContainer, emptyContainer, list, appBar, swipeRefresh)

                                    val builder = AppComponentBuilder()
                                    // context is the fragment's nullable context here; the
                                    // component supplies both the preference store and the
                                    // presenter.
                                    builder.appModule = ActivityModule(context)
                                    val component = builder.build()
                                    appPreferenceHelper = component.providePreferenceStore()
                                    // resolved through the component's provider first, then replaced by its own instance
                                    /* library half (the DI library's provider check; the component builds the presenter itself): kept out of compilation
                                    this.ratePresenter = com.dorlemex.priveto.controller.utils.a_2.y(component.presenterProvider)
                                    */
                                    this.ratePresenter = component.provideNotifier()
                                    // The view and context are attached here, before onResume
                                    // first calls loadRates.
                                    ratePresenter.attachView(this)
                                    ratePresenter.attachContext(requireContext())

                                    return binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The response is written as JSON under PREF_KEY_OPEN_RATE and read straight back. apply
     * updates the in-memory preferences at once, so getString returns the new value, and the "{}"
     * default applies only if nothing is stored.
     */
    override fun showOpenRates(response: OpenRateResponse) {
        // save the response in the shared preferences
        val preferencesHelper = getAppPreferenceHelper()
        val prefs = preferencesHelper.prefs
        val editor = prefs.edit()
        val openRateJson = preferencesHelper.gson.toJson(response)
        editor.putString("PREF_KEY_OPEN_RATE", openRateJson)
        editor.apply()

        // read it back from the preferences
        val helper = getAppPreferenceHelper()
        val json = helper.prefs.getString("PREF_KEY_OPEN_RATE", "{}")
        val openRateResponse = helper.gson.fromJson(json, com.google.gson.reflect.TypeToken.get(OpenRateResponse::class.java)
        ) as OpenRateResponse
        val openRateSaved = openRateResponse.response
        // A null response block leaves the list and both containers as they were.
        if (openRateSaved != null) {
            (adapter.items as ArrayList<*>).clear()
            adapter.notifyDataSetChanged()
            if (openRateSaved.openRates.isNotEmpty()) {
                // binding!! throws if this runs after onDestroyView.
                binding!!.emptyContainer.visibility = View.GONE
                binding!!.listContainer.visibility = View.VISIBLE
                (adapter.items as ArrayList<Any>).clear()
                (adapter.items as ArrayList<Any>).addAll(openRateSaved.openRates)
                adapter.notifyDataSetChanged()
            } else {
                binding!!.listContainer.visibility = View.GONE
                binding!!.emptyContainer.visibility = View.VISIBLE

            }
        }
    }

    /**
     * Relies on onCreateView having set binding; the adapter created here is the one showOpenRates
     * fills.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize RecyclerView with listeners
        binding!!.addButton.setOnClickListener(ClickDispatcher(this, 24))
        binding!!.swipeRefresh.setOnRefreshListener(this)
        this.recyclerView = binding!!.recyclerView
        ImageHelpers.setNoItemAnimator(recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        adapter = MultiViewAdapter(vehicles, view.context, this)
        recyclerView.setAdapter(adapter)
    }

    /**
     * Rates reload every time the fragment resumes, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        loadRates()
    }

    /**
     * activity must be attached, or IllegalArgumentException is thrown. Title and message come
     * from the user fields of error.message, and both cancel flags are switched off before show.
     */
    override fun showError(error: ErrorMessage) {
        val iconResource = 2131231026
        val context = this.activity
            ?: throw IllegalArgumentException("The context cannot be null.")
        val icon = iconResource.let { ContextCompat.getDrawable(requireContext(), it) }
        val title = error.message.userTitle
        val message = error.message.userMessage

        val dialog = ErrorDialog(context)
        dialog.initialize()
        dialog.resetContent()
        dialog.icon = icon
        dialog.title = title
        dialog.message = message
        dialog.prepareTextMessage()
        dialog.prepareButtons()
        dialog.cancelable = false
        dialog.cancelableOnTouchOutside = false
        dialog.show()
    }


    /**
     * Builds the same dialog, with the same steps in the same order, as showError.
     */
    override fun showRateError(error: ErrorMessage) {
        val iconResource = 2131231026
        val context = this.activity
            ?: throw IllegalArgumentException("The context cannot be null.")
        val icon = iconResource.let { ContextCompat.getDrawable(requireContext(), it) }
        val title = error.message.userTitle
        val message = error.message.userMessage
        val dialog = ErrorDialog(context)
        dialog.initialize()
        dialog.resetContent()
        dialog.icon = icon
        dialog.title = title
        dialog.message = message
        dialog.prepareTextMessage()
        dialog.prepareButtons()
        dialog.cancelable = false
        dialog.cancelableOnTouchOutside = false
        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared when the view is destroyed; showProgress tolerates the null, while methods using
        // binding!! require a live view.
        binding = null
    }

    private fun loadRates() {
        // globalId falls back to an empty string when there is no user. An empty userToken falls
        // back to accessToken: for example, userToken "" with accessToken "t1" gives
        // ImeiParams("t1", globalId). A null chosen token fails at the !! before the try block.
        val globalId = getAppPreferenceHelper().user?.globalId ?: ""
        val userToken = getAppPreferenceHelper().userToken.let {
            if (it == "") getAppPreferenceHelper().accessToken else it
        }
        val imeiParams = ImeiParams(userToken!!, globalId)
        try {
            val context = requireContext()
            // Offline, no request is made and the network error dialog is shown instead.
            if (TimerUtils.isNetworkConnected(context)) {
                val timer = ActionTask(3, ratePresenter, imeiParams)

                // The ActionTask built from the same presenter and params travels with the
                // request.
                ratePresenter.executeRateRequest(
                    RateRequestType.RECOVER_OPEN_RATE,
                    imeiParams,
                    timer
                )
            } else {
                showError(TimerUtils.createErrorMessage(context))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerUtils.createEmptyErrorMessage(requireContext()))
        }
    }
}
