/*
 * Shows one station's bike positions in a paging carousel and lets the user act on the selected
 * position. onCreate binds the required views and reads optional intent extras. It then takes the
 * first stored station from the preference store to fill the name, button text, location and
 * carousel adapter. The presenter reports back through onTicketsLoaded, onError, onFailure and
 * showLoading. addMarker builds a success message and image from the stored ticket rules and hands
 * them to a callback, and updateActionButton sets the button from whatever is currently held in
 * position.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike

import app.adapters.MultiViewAdapter
import dialogs.ErrorDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import app.cytador.ui.ChooseBikeClickListener
import app.cytador.ui.ChooseBikeImageCallback
import app.ui.binding.CardBinding
import bindings.LoadingBinding
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import app.compat.TypedWrapper
import f2.di.AppComponentBuilder as DaggerAppComponent
import modules.ActivityModule
import app.problems.ProgressDialogFragment
import app.problems.TicketActionListener
import app.ui.helpers.AppUiHelper
import com.squareup.picasso.Picasso
import kotlin.jvm.internal.Ref
import listeners.StationPageChangeListener
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter2
import app.binding.ScreenBinding
import status.BikeStatus
import ticketrequest.TicketsContract
import androidx.viewbinding.ViewBindings
import views.ViewUtils

class ChooseBikeActivity : BaseActivity(), TicketsContract, TicketActionListener {

    /**
     * Built by hand in onCreate from views looked up one by one; every use casts the field to its
     * concrete view type.
     */
    lateinit var binding: ScreenBinding

    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var ticketPresenter: RequestPresenter2

    /**
     * Keeps every image callback passed to Picasso in addMarker strongly reachable while its load
     * is pending; entries are only added, never removed, in this class.
     */
    val pendingRequests = ArrayList<ChooseBikeImageCallback>()

    /**
     * Selected position: addMarker dereferences it with !!, so it must be set before that call,
     * while updateActionButton treats null like any non-blocking status.
     */
    var position: Position? = null
    var ticketToken: Ticket? = null
    var stations = ArrayList<Position>()

    /**
     * Null when the station lacks either coordinate, and passed as-is into the distance check in
     * addMarker.
     */
    var stationLocation: LatLng? = null
    /**
     * Stays AVAILABLE unless the RESERVAR_RETIRAR_STATION_BIKE extra carries a value; AVAILABLE
     * selects the retrieve-bike texts and any other state selects the replace-bike texts.
     */
    var reservationState: BikeStatus = BikeStatus.AVAILABLE
    var withTicket = false

    /**
     * stationId and stationName come from the first stored station in onCreate and fill the
     * message placeholders in addMarker; they stay empty when no station is stored.
     */
    var stationId = ""
    var stationNumber = ""
    var stationName = ""
    var emptyText: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Infla o layout e valida as views obrigatórias
        val view = layoutInflater.inflate(R.layout.activity_choose_bike, null, false)
        // Each required child is looked up explicitly, and a missing ID throws a
        // NullPointerException naming the resource, so a layout mismatch fails when the screen is
        // created.
        val button = ViewBindings.findChildViewById(view, R.id.btRetirarReservar) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btRetirarReservar))
        // Looked up only to check that it is present; the result is not kept.
        ViewBindings.findChildViewById(view, R.id.clContent) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.clContent))
        val loadingView = ViewBindings.findChildViewById<View>(view, R.id.loading)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.loading))
        val loading = LoadingBinding.bind(loadingView)
        val layout = view as ConstraintLayout
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        val toolbar = CardBinding.bind(toolbarView)
        val stationNameView = ViewBindings.findChildViewById(view, R.id.tvStationName) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvStationName))
        val leftView = ViewBindings.findChildViewById<View>(view, R.id.viewLeft)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewLeft))
        val rightView = ViewBindings.findChildViewById<View>(view, R.id.viewRight)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewRight))
        val pager = ViewBindings.findChildViewById(view, R.id.viewPager2) as ViewPager2?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewPager2))
        binding = ScreenBinding(layout, button, loading, toolbar, stationNameView, leftView, rightView, pager)
        setContentView(layout)

        // The activity module must be set before build(), because the preference store and the
        // presenter both come from this component.
        val componentBuilder = DaggerAppComponent()
        componentBuilder.activityModule = ActivityModule(this)
        val appComponent = componentBuilder.build()
        appPreferenceHelper = appComponent.provideContext()

        ticketPresenter = RequestPresenter2(12)
        val presenter = appComponent.provideJobs()
        ticketPresenter = presenter
        presenter.attachView(this)
        ticketPresenter.attachContext(this)

        // Intent args
        intent.extras.let { bundle ->
            if (intent.hasExtra("EXTRA_TICKET_TOKEN") && bundle != null) {
                val ticketTokenParcelable = bundle.getParcelable<Ticket>("EXTRA_TICKET_TOKEN")
                if (ticketTokenParcelable != null) this.ticketToken = ticketTokenParcelable
            }
        }
        intent.extras.let { bundle ->
            if (intent.hasExtra("EXTRA_ACCORDING_RATE") && bundle != null) {
                withTicket = bundle.getBoolean("EXTRA_ACCORDING_RATE", false)
            }
        }
        intent.extras.let { bundle ->
            if (intent.hasExtra("RESERVAR_RETIRAR_STATION_BIKE") && bundle != null) {
                val value = bundle.getParcelable<BikeStatus>("RESERVAR_RETIRAR_STATION_BIKE")
                if (value != null) reservationState = value
            }
        }

        // Estação
        val bikeStations = appPreferenceHelper.getStation().response
        bikeStations?.let {
            if (it.stations.isNotEmpty()) {
                val station = it.stations[0]
                (binding.contentView as TextView).text = station.name
                (binding.btRetirarReservar as MaterialButton).text =
                    getString(if (reservationState == BikeStatus.AVAILABLE) R.string.retrieve_bike_from_station else R.string.replace_bike_at_station)

                stationId = station.stationId.toString()
                stationNumber = station.number.toString()
                stationName = station.name.toString()

                stationLocation = if (station.latitude != null && station.longitude != null) {
                    LatLng(station.latitude, station.longitude)
                } else null

                // The earlier list is kept when the station has no positions.
                station.position?.let { stations = it }

                val titleTextView = binding.titleTextView as ViewPager2
                val instantiateItem = StationPageChangeListener(this)
                titleTextView.registerOnPageChangeCallback(instantiateItem)
                val ticketsResponseBikes = station.position

                val _pager2 = binding.titleTextView as ViewPager2
                // Keeps one page on each side laid out, so neighbouring cards are ready to show
                // inside the side padding.
                _pager2.offscreenPageLimit = 1

                // ViewPager2 holds its pages in an internal RecyclerView as its first child.
                // Padding that view on both sides with clipToPadding off lets the neighbour pages
                // peek in; offsets of 20 px and 16 px, for example, give 36 px of padding on each
                // side.
                val recyclerView = _pager2.getChildAt(0) as RecyclerView
                val nextItemVisibleOffset = recyclerView.resources.getDimensionPixelOffset(R.dimen.next_item_visible_offset)
                val currentItemHorizontalMargin =
                    recyclerView.resources.getDimensionPixelOffset(R.dimen.viewpager_current_item_horizontal_margin)
                val offsetPx = (nextItemVisibleOffset + currentItemHorizontalMargin)
                recyclerView.setPadding(offsetPx, 0, offsetPx, 0)
                recyclerView.clipToPadding = false

                // With at least one position the carousel is filled; with none, an error dialog
                // appears and its positive action leaves the screen.
                if (ticketsResponseBikes != null && ticketsResponseBikes.size > 0) {
                    val multiViewAdapter =
                        MultiViewAdapter(ticketsResponseBikes, this, this)
                    titleTextView.setAdapter(multiViewAdapter)
                    titleTextView.setVisibility(View.VISIBLE)


                } else {

                    var message: String = this.getResources().getText(R.string.not_found_vehicles).toString()
                    var errorDialog = ErrorDialog(this)
                    errorDialog.initialize()
                    errorDialog.resetContent()
                    errorDialog.title = this.getText(R.string.error_title)
                    errorDialog.message = message
                    errorDialog.prepareButtons()
                    errorDialog.prepareLayout()
                    // Neither back nor an outside tap dismisses the dialog, so its positive button
                    // is the only way out.
                    errorDialog.cancelable = false
                    errorDialog.canceledOnTouchOutside = false
                    errorDialog.onPositive = { onBackPressed() }
                    errorDialog.show()

                }

            } else {
                onBackPressed()
            }
        }

        // UI: 0 = botão voltar da toolbar, 1 = botão de ação
        ((binding.titleView as CardBinding).rootView as ImageButton).setOnClickListener(ChooseBikeClickListener(this, 0))
        (binding.btRetirarReservar as MaterialButton).setOnClickListener(ChooseBikeClickListener(this, 1))
    }

    /**
     * Saves the response first so that addMarker can later read it from the preference store. The
     * progress dialog is shown only while the window has focus; otherwise the response is stored
     * with nothing shown.
     */
    override fun onTicketsLoaded(response: TicketsResponse) {
        appPreferenceHelper.saveTickets(response)
        if (hasWindowFocus()) {
            val transaction = supportFragmentManager.beginTransaction()

            // Removes any earlier instance under the same tag in the same transaction, so a
            // repeated load replaces the dialog instead of stacking a second one. Adding to the
            // back stack lets back dismiss it.
            supportFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.name)?.let { transaction.remove(it) }
            transaction.addToBackStack(null)

            val loadingMessage = if (reservationState == BikeStatus.AVAILABLE)
                getString(R.string.msg_confirm_title_devolution_station)
            else
                getString(R.string.msg_confirm_title_retrieve_station)

            ProgressDialogFragment().apply {
                arguments = Bundle().apply { putString("", loadingMessage) }
            }.show(transaction, ProgressDialogFragment::class.java.name)
        }
    }

    /**
     * Requires a stored tickets response with hasRule set and a non-null position, because the !!
     * operators throw otherwise. The finished message and the button label go to the image
     * callback.
     */
    fun addMarker(ticketsResponseItem: Position) {
        val actionButton = if (reservationState == BikeStatus.AVAILABLE)
            getString(R.string.retrieve_bike_from_station) else getString(R.string.replace_bike_at_station)

        // The Ref hands the message to the callback by reference.
        val successMessageRef = Ref.ObjectRef<String>()
        val tickets = appPreferenceHelper.getTickets().response

        // The literal on the left differs from every literal it is compared with, so the condition
        // is always true and the station ID placeholder is used.
        val IMAGE_REPLACEMENT_VALUE = if ("campusride" != "bikes" && "campusride" != "pedalcity"
            && "campusride" != "harborride" && "campusride" != "lagoontown"
        ) "<<stationId>>" else "<<stationNumber>>"

        val successImage: String?
        val successMsg: String

        // With a rule, a distance above distanceMeters (100.0 when unset) selects the with-rule
        // pair: 150.0 against 100.0 picks selbeNoWithRuleImage, and 80.0 picks selbeNoImage.
        // Without a rule, the plain pair is always used.
        if (tickets!!.hasRule!!) {
            val maxDistance = tickets.distanceMeters ?: 100.0
            val distance = AppUiHelper.distanceBetween(
                PlataformaMobcApplication.defaultLocation,
                stationLocation
            )
            if (distance > maxDistance) {
                successImage = tickets.selbeNoWithRuleImage
                successMsg = tickets.messageWithRuleSelbeNo ?: ""
            } else {
                successImage = tickets.selbeNoImage
                successMsg = tickets.messageSelbeNo ?: ""
            }
        } else {
            successImage = tickets.selbeNoImage
            successMsg = tickets.messageSelbeNo ?: ""
        }

        // Example: "<<stationName>> slot <<positionNumber>>" with stationName Centro and
        // positionNumber 3 becomes "Centro slot 3". A missing message becomes an empty string, so
        // the callback gets empty text.
        successMessageRef.element = successMsg
            .replace(IMAGE_REPLACEMENT_VALUE, stationId)
            .replace("<<stationName>>", stationName)
            .replace("<<positionNumber>>", position!!.positionNumber.toString())

        val imageCallback = ChooseBikeImageCallback(this, ticketsResponseItem, actionButton, successMessageRef)
        pendingRequests.add(imageCallback)
        // With no image URL, no load starts for this callback, although it is still held in
        // pendingRequests.
        successImage?.let { Picasso.get().load(it).into(imageCallback) }
    }

    /**
     * Re-enables the action button and hides the loading overlay so the user can try again; the
     * error dialog appears only while the window has focus.
     */
    override fun onError(error: ErrorMessage) {
        (binding.btRetirarReservar as MaterialButton).setEnabled(true)
        ViewUtils.setButtonEnabled(binding.btRetirarReservar as MaterialButton, true)
        showLoading(false)
        if (hasWindowFocus()) {
            with(AppUiHelper.createDefaultErrorDialog(this, error)) {
                show()
            }
        }

    }

    /**
     * Showing the overlay always takes effect, but hiding it happens only while the window has
     * focus.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            ((binding.imageView as LoadingBinding).container as ConstraintLayout).visibility = View.VISIBLE
        } else {
            if (hasWindowFocus()) {
                ((binding.imageView as LoadingBinding).container as ConstraintLayout).visibility = View.GONE
            }


        }
    }


    /**
     * Handles failures the same way onError handles errors.
     */
    override fun onFailure(error: ErrorMessage) {
        (binding.btRetirarReservar as MaterialButton).setEnabled(true)
        ViewUtils.setButtonEnabled(binding.btRetirarReservar as MaterialButton, true)
        showLoading(false)
        if (hasWindowFocus()) {
            with(AppUiHelper.createDefaultErrorDialog(this, error)) {
                show()
            }
        }
    }


    /**
     * Finishing first takes this screen off the back stack, so back from the tickets screen does
     * not return here.
     */
    override fun openTicketsTab() {
        finish()
        launchIfResolvable(SubTabTicketActivity::class.java)
    }


    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * RESERVED disables the button and shows the to-retrieve text. EMPTY or MAINTENANCE_BIKE
         * disables it and leaves the text unchanged. Any other status, including a null position,
         * enables it and sets the text from reservationState. Each branch sets both isEnabled and
         * ViewUtils.setButtonEnabled.
         */
        @JvmStatic
        fun updateActionButton(report: ChooseBikeActivity) {
            if (report.position?.status == "RESERVED") {
                (report.binding.btRetirarReservar as MaterialButton).isEnabled = false
                ViewUtils.setButtonEnabled(report.binding.btRetirarReservar as MaterialButton, false)
                (report.binding.btRetirarReservar as MaterialButton).text =
                    report.getString(R.string.txt_to_retrieve)
            } else {
                if (report.position?.status == "EMPTY" || report.position?.status == "MAINTENANCE_BIKE"
                ) {
                    (report.binding.btRetirarReservar as MaterialButton).isEnabled = false
                    ViewUtils.setButtonEnabled(report.binding.btRetirarReservar as MaterialButton, false)
                } else {
                    (report.binding.btRetirarReservar as MaterialButton).isEnabled = true
                    ViewUtils.setButtonEnabled(report.binding.btRetirarReservar as MaterialButton, true)
                    (report.binding.btRetirarReservar as MaterialButton).text =
                        report.getString(if (report.reservationState == BikeStatus.AVAILABLE)
                            R.string.retrieve_bike_from_station else R.string.replace_bike_at_station)
                }
            }
        }
    }

    /** Whether the booking goes with the station's rate; sent as the booking's accordingRate. */
    var accordingRate = false
}
