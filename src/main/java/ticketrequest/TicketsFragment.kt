/*
 * Lists the user's saved tickets and acts on a selected one. onCreateView resolves every child
 * view by id into a TicketsBinding and takes PreferenceStore, RequestPresenter2 and SolbeZo from
 * the built app component, and onViewCreated then wires the adapter and refresh listeners, so both
 * must run before onResume starts requestTickets. Each showTickets call saves the response to
 * PreferenceStore, redraws the list from the store and schedules the next request.
 * updateTicketState stores the chosen ticket and status, which onStationsLoaded later forwards to
 * ChooseBikeActivity.
 */
package ticketrequest

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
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
import androidx.viewbinding.ViewBindings
import app.adapters.MixedListAdapter
import app.animation.ClickDispatcher
import app.cytador.ui.StationView
import app.tickets.TicketsView
import app.ui.helpers.createEmptyErrorMessage
import app.ui.helpers.createErrorMessage
import app.ui.helpers.isNetworkConnected
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter2
import app.request.params.FirebaseRequest
import app.ui.binding.LoadingBinding
import app.ui.binding.TicketsBinding
import app.listener.OptionClickListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import f2.di.AppComponentBuilder
import dialogs.ErrorDialog
import modules.ActivityModule
import recycler.RecyclerViewHelper
import status.BikeStatus
import solbezo.SolbeZo
import ui.NavigationFragment
import ui.listeners.DialogClickListener
import ui.listeners.DismissDialogClickListener
import tickets.OpenDialogListener
import app.http2.task.ActionTask
import app.request.params.RenewRequest

/**
 * Shows the saved tickets, polling them while it is resumed and responses arrive, and opens the
 * options dialog or the bike choice for a selected ticket.
 */
class TicketsFragment : NavigationFragment(), SwipeRefreshLayout.OnRefreshListener, TicketsView, StationView, OpenDialogListener {
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: MixedListAdapter
    val items = ArrayList<Any>()


    lateinit var cytaDorPresenter : SolbeZo

    /**
     * Last status passed to updateTicketState; onStationsLoaded sends it to ChooseBikeActivity,
     * and until a ticket is selected it stays AVAILABLE.
     */
    var ticketState: BikeStatus = BikeStatus.AVAILABLE
    lateinit var appPreferenceHelper: PreferenceStore

    var binding : TicketsBinding? = null

    /**
     * Ticket chosen in the latest updateTicketState call; it stays null until then.
     */
    var ticket: Ticket? = null
    var ticketToken = ""

    /**
     * The no-argument Handler uses the Looper of the thread that creates the fragment, so the
     * delayed requests run on that thread; it belongs to the fragment, not to the view.
     */
    private val pollHandler = Handler()

    /**
     * Assigned in onCreateView; requestTickets and renewTicket both send their requests through
     * it.
     */
    lateinit var ticketPresenter: RequestPresenter2


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }


    override fun showTicketError(err: ErrorMessage) {
        showError(error = err)
    }

    /**
     * Shows or hides the app bar's loading container; calls that arrive while the fragment is not
     * added are ignored.
     */
    override fun showLoading(boo: Boolean) {
        if(isAdded) {
            if (boo) {
                binding!!.appBar.container.visibility = View.VISIBLE
            } else {
                binding!!.appBar.container.visibility = View.GONE
            }
        }
    }

    /**
     * Builds a modal error dialog from the message's user title and text; back presses and outside
     * touches cannot dismiss it, and both button texts are set to null.
     */
    override fun showError(error: ErrorMessage) {
        val context = activity

        // Throws before any dialog is built when the fragment has no activity.
        context?: throw IllegalArgumentException("The context cannot be null.")

        val icon = R.drawable.ic_error_icon
        val errorIcon = androidx.core.content.ContextCompat.getDrawable(requireContext(), icon)
        val title = error.message.userTitle
        val message = error.message.userMessage

        val errorDialog = ErrorDialog(context)
        errorDialog.initialize()
        errorDialog.showIcon()
        errorDialog.icon = errorIcon
        errorDialog.title = title
        errorDialog.message = message
        errorDialog.cancelable = false
        errorDialog.canceledOnTouchOutside = false
        errorDialog.positiveText = null
        errorDialog.negativeText = null
        errorDialog.show()
    }

    /**
     * Sends one tickets request built from the stored device and user data; only showTickets
     * schedules another request, so when the offline branch or the catch runs, polling stops until
     * the next onResume or swipe refresh.
     */
    private fun requestTickets(){

        val user: User? = appPreferenceHelper.user

        val imei = appPreferenceHelper.imei
        // A non-empty userToken is used and an empty one falls back to accessToken; missing values
        // become empty strings, e.g. a null user gives globalId "".
        val tkn = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken.orEmpty() else appPreferenceHelper.userToken.orEmpty()
        val globalId = user?.globalId ?: ""
        val firebaseToken = appPreferenceHelper.firebaseToken

        val bikeRequest = FirebaseRequest(imei.orEmpty(), tkn, globalId, firebaseToken.orEmpty())

        try {
            if (requireContext().isNetworkConnected()) {
                ticketPresenter.getTickets(bikeRequest)

            }else{

                val err = requireContext().createErrorMessage()
                showError(err)
            }
        }catch (eEx : java.lang.Exception){
            // Any exception from the connectivity check or the presenter call is logged and shown
            // as an empty error message instead of propagating.
            Log.e("Plataforma", "Error: ", eEx)
            val err = requireContext().createEmptyErrorMessage()
            showError(err)
        }
    }

    override fun onStationSelected(bikeResponse: StationResponse) {
    }

    override fun onError(error: ErrorMessage) = showError(error)

    override fun onFailure(error: ErrorMessage) = showError(error)

    override fun onRefresh() {
        requestTickets()
    }

    /**
     * Only non-null tickets and user overwrite the stored ones, and the list is always redrawn
     * from the store, so a response without tickets keeps showing the last saved list.
     */
    override fun showTickets(tktRspn: TicketsResponse) {
        if(tktRspn.response?.tickets !=null){
            appPreferenceHelper.saveTicketList(tktRspn.response?.tickets!!)
        }
        if (tktRspn.response?.user !=null){
            appPreferenceHelper.saveUser(tktRspn.response?.user!!)
        }

        val ticketList = appPreferenceHelper.getTicketList()
        // Clearing here first means the empty branch below leaves no stale rows on screen.
        adapter.items.clear()
        adapter.notifyDataSetChanged()

        // A null or empty stored list swaps in the empty layout; one or more tickets swap in the
        // content layout.
        if(ticketList!=null && ticketList.size>0) {

            binding!!.emptyLayout.visibility = View.GONE
            binding!!.contentLayout.visibility = View.VISIBLE

            adapter.items.clear()
            (adapter.items as ArrayList<Any?>).addAll(ticketList)
            adapter.notifyDataSetChanged()

        } else {

            binding!!.contentLayout.visibility = View.GONE
            binding!!.emptyLayout.visibility = View.VISIBLE
        }

        // Poll the tickets again after two seconds, while the fragment is resumed. A pending poll
        // is replaced, so one chain runs however many responses arrive.
        pollHandler.removeCallbacksAndMessages(null)
        // The isResumed check stops a response that arrives after onPause from restarting the
        // polling; the delay is 2 × 1000 = 2000 ms.
        if (isResumed) pollHandler.postDelayed({
            requestTickets()
        }, 2 * 1000.toLong())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val rootView = inflater.inflate(R.layout.fragment_tickets, container, false)

        // Look up each child view; the first missing one is reported by its id.
        var missingId = 2131361946
        val submitButton = ViewBindings.findChildViewById(rootView, 2131361946) as Button?
        if (submitButton != null) {
            // The root must be a ConstraintLayout; the cast throws for any other layout.
            val rootLayout = rootView as ConstraintLayout
            missingId = 2131362202
            val contentLayout = ViewBindings.findChildViewById(rootView, 2131362202) as ConstraintLayout?
            if (contentLayout != null) {
                missingId = 2131362210
                val emptyLayout = ViewBindings.findChildViewById(rootView, 2131362210) as ConstraintLayout?
                if (emptyLayout != null) {
                    missingId = 2131362559
                    // This ImageView must exist, but it is not kept in the binding.
                    if (ViewBindings.findChildViewById(rootView, 2131362559) as ImageView? != null) {
                        missingId = 2131362940
                        val passList = ViewBindings.findChildViewById(rootView, 2131362940) as RecyclerView?
                        if (passList != null) {
                            missingId = 2131362984
                            val appBarView = ViewBindings.findChildViewById(rootView, 2131362984) as View?
                            if (appBarView != null) {
                                // The app bar view is wrapped as a LoadingBinding, whose container
                                // showLoading toggles.
                                val appBar = LoadingBinding.bind(appBarView)
                                missingId = 2131363139
                                val swipeRefresh = ViewBindings.findChildViewById(rootView, 2131363139) as SwipeRefreshLayout?
                                if (swipeRefresh != null) {
                                    binding = TicketsBinding(rootLayout, submitButton, contentLayout, emptyLayout, passList, appBar, swipeRefresh)

                                    val componentBuilder = AppComponentBuilder()
                                    componentBuilder.activityModule = ActivityModule(context)
                                    val component = componentBuilder.build()
                                    appPreferenceHelper = component.provideContext()
                                    cytaDorPresenter = SolbeZo()
                                    ticketPresenter = RequestPresenter2(12)

                                    ticketPresenter = component.provideJobs()
                                    cytaDorPresenter = component.provideTokenStore()

                                    ticketPresenter.attachView(this)
                                    ticketPresenter.attachContext(requireActivity())

                                    cytaDorPresenter.view = this
                                    cytaDorPresenter.context = this.requireContext()

                                    return binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Runs after onCreateView has set binding and appPreferenceHelper; the adapter created here
     * must exist before the request from onResume reaches showTickets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.submitButton.setOnClickListener(ClickDispatcher(this, 25))
        binding!!.swipeRefresh.setOnRefreshListener(this)

        val passList = binding!!.passListRecyclerview
        recyclerView = passList
        RecyclerViewHelper.configure(passList)
        recyclerView.setHasFixedSize(true)
        requireContext()
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        adapter = MixedListAdapter(items, view.context, appPreferenceHelper, this)
        recyclerView.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        // The pending poll is dropped; onResume's request starts the polling again.
        pollHandler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    /**
     * Each resume sends one immediate request, and its response restarts the two-second chain in
     * showTickets.
     */
    override fun onResume() {
        super.onResume()
        requestTickets()
    }

    /**
     * Records the ticket and status for onStationsLoaded, then picks the reaction: AVAILABLE and
     * RESERVED open the options dialog, PROBLEMS_LIST does nothing, RESERVED_CANCEL asks to
     * confirm removing the reservation, and any other status only updates the fields.
     */
    override fun updateTicketState(tkt: Ticket, ticketEnum: BikeStatus){

        this.ticketState = ticketEnum
        this.ticket = tkt

        if(ticketEnum == BikeStatus.AVAILABLE) {
            showOptionsDialog()

        }
        else if(ticketEnum == BikeStatus.RESERVED){
            showOptionsDialog()

        }
        else if(ticketEnum == BikeStatus.PROBLEMS_LIST){
            // nothing to do for the problems list
        }
        else if(ticketEnum == BikeStatus.RESERVED_CANCEL){

            val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
            with(builder)
            {
                setTitle(getString(R.string.remove_reserve_title))
                setMessage(getString(R.string.remove_reserve_description))
                setNegativeButton(getText(R.string.not_now), DismissDialogClickListener(8))
                setPositiveButton(getString(R.string.yes_remove_reserve), DialogClickListener(this@TicketsFragment, 5))

                // The builder is configured in every case, but the dialog is shown only while the
                // fragment is added.
                if (isAdded){
                    show()
                }
            }

        }
    }

    /**
     * Reuses ErrorDialog as an options dialog: input mode 2 with an OptionClickListener over a
     * one-item array, title, message and both button tints in colorPrimary, and choose_bike as the
     * positive text.
     */
    private fun showOptionsDialog()
    {
        val items = arrayOf("")

        val errorContext = requireContext()

        val optionsDialog = ErrorDialog(errorContext)
        optionsDialog.title = getString(R.string.options_title)
        optionsDialog.message = getString(R.string.options_subtitle)
        optionsDialog.inputMode = 2
        optionsDialog.inputListener = OptionClickListener(17, items, this)
        optionsDialog.inputText = ""
        optionsDialog.inputHint = ""
        optionsDialog.useTitleColor = true
        optionsDialog.titleColor = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        optionsDialog.useMessageColor = true
        optionsDialog.messageColor = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        optionsDialog.positiveTint = ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        optionsDialog.usePositiveTint = true
        optionsDialog.negativeTint = ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        optionsDialog.useNegativeTint = true
        optionsDialog.positiveText = getString(R.string.choose_bike)

        // Nothing is shown when the fragment is not added; the icon is set only if the drawable
        // resolves.
        if(isAdded) {
            val ic = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_bike_unarkables_singular_laps)

            if (ic != null) {
                optionsDialog.icon = ic
            }
            optionsDialog.show()
        }
    }

    /**
     * Saves the station response and opens ChooseBikeActivity with the status and ticket from the
     * last updateTicketState; ticket must be non-null by then, because casting null to Parcelable
     * throws.
     */
    override fun onStationsLoaded(bikeResponse : StationResponse){

        appPreferenceHelper.saveStation(bikeResponse)

        val chooseBikeIntent: Intent = Intent(context, ChooseBikeActivity::class.java)

        chooseBikeIntent.putExtra("RESERVAR_RETIRAR_STATION_BIKE", ticketState as Parcelable)
        chooseBikeIntent.putExtra("EXTRA_TICKET_TOKEN", ticket as Parcelable)

        //start you're new activity
        startActivity(chooseBikeIntent)
    }

    /**
     * Sends the ticket's automatic renewal choice (the row's switch) through the ticket presenter,
     * with the same tokens as the tickets request; offline an error is shown instead.
     */
    override fun renewTicket(ticket: Ticket, renew: Boolean) {
        // Same token choice as requestTickets: an empty userToken falls back to accessToken, and a
        // null result is sent as an empty string.
        val tkn = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        // renew is sent as text, "true" or "false", after the ticket token string.
        val request = RenewRequest(tkn ?: "", appPreferenceHelper.user?.globalId ?: "", ticket.ticketToken.toString(), renew.toString())
        try {
            if (requireContext().isNetworkConnected()) {
                ActionTask(11, ticketPresenter, request).invoke()
            } else {
                showError(requireContext().createErrorMessage())
            }
        } catch (eEx: java.lang.Exception) {
            Log.e("Plataforma", "Error: ", eEx)
            showError(requireContext().createEmptyErrorMessage())
        }
    }
}
