/*
 * An Android screen that shows the user's current rental ticket in one of four card panels, chosen
 * by the ticket's status type, and sends button taps into reservation, unlock, cancel, station-map
 * and problem-report flows. onCreate builds the DI component, attaches the provided presenters
 * with this activity as view and context, and wires the listeners and the recycler adapter. Loaded
 * tickets are saved to PreferenceStore, read back and passed to showBikeStations, which keeps the
 * first one and calls updateTicketView. Loaded stations either show the first station's popup or
 * open ChooseBikeActivity. Each button sets ticketStatus before starting its flow, and onResume
 * and onStop start and dispose the polling chain held in subscription.
 */
package br.com.renvavex.plataformamobc.ui.activities.ticket

import app.adapters.MultiViewAdapter
import app.base.BaseActivity
import app.ticket.ui.TicketBitmapCallback
import app.ticket.ui.TicketButtonListener
import app.ticket.ui.TicketCallback
import app.ticket.ui.TicketDialogClickListener
import app.ticket.ui.TicketTask
import androidx.core.content.ContextCompat
import app.ui.binding.TicketScreenBinding
import decorations.DividerDecoration
import f2.di.AppComponentBuilder
import app.ui.dialog.DialogClickListener
import app.dispatch.DispatchListener
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.operators.observable.ObservableInterval
import io.reactivex.internal.operators.observable.ObservableSkip
import status.BikeStatus
import enums.LanguageKey
import dialogs.ErrorDialog
import errors.ErrorConsumer
import app.util2.AppUtils
import androidx.viewbinding.ViewBindings
import com.squareup.picasso.Picasso
import app.ui.util.ImageViewUtils
import holders.DataStore
import listener.DialogOptionListener
import modules.ActivityModule
import observers.CallbackObserver
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter2
import app.problems.PopupDialog
import app.problems.ProblemListFragment
import recycler.RecyclerViewHelper
import rxcore.RxChecks
import rxutils.ObservableConversions
import rxutils.ObservableSubscriber
import schedulers.AppSchedulers
import solbezo.SolbeZo
import app.cytador.ui.StationView
import ticketrequest.TicketsContract
import app.ui.helpers.AppUiHelper
import app.ui.helpers.IntentKeys
import app.ui.helpers.TimerUtils
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import com.google.android.gms.maps.model.LatLng
import java.util.ArrayList
import java.util.Timer
import java.util.concurrent.TimeUnit

/**
 * TicketsContract and StationView deliver loaded tickets and stations to this activity, and
 * View.OnClickListener routes the buttons registered with `this` in onCreate to onClick.
 */
class SubTabTicketActivity : BaseActivity(), TicketsContract , View.OnClickListener, StationView {

    /**
     * Both lateinit fields are assigned in onCreate, and reading either one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ticketPresenter: RequestPresenter2
    lateinit var appPreferenceHelper: PreferenceStore
    private var screenLanguagesList: ArrayList<ScreenLanguages>? = null
    /**
     * This is the screen-language entry named "AUTOMATIC_RENOVATION", found in onCreate. Its
     * description becomes the renew label in the AVAILABLE panel, and when no entry matches,
     * orEmpty shows an empty label.
     */
    var selectedLanguages: ScreenLanguages? = null
    lateinit var binding: TicketScreenBinding
    /**
     * Compared with ticket.status.state in the TRIP branch: a state of 3 shows the scan panel's
     * action button, and any other state hides it.
     */
    private val maxBikes = 3

    lateinit var cytaDorPresenter: SolbeZo
    var bikeList: ArrayList<Ticket> = ArrayList()
    lateinit var bikeAdapter: MultiViewAdapter
    /**
     * Starts as AVAILABLE. Each onClick branch overwrites it before starting a flow;
     * startReservationFlow reads it to pick its message, and startChooseBikeActivity sends it as
     * an extra.
     */
    var ticketStatus: BikeStatus = BikeStatus.AVAILABLE
    var ticketToken: String = ""

    /**
     * The first ticket of the last list given to showBikeStations. When it is null the empty
     * content layout is shown, and the safe calls across this class fall back to null or "null"
     * text.
     */
    var ticket: Ticket? = null
    /**
     * Set from the first saved station when the map button is tapped. If no stations are saved it
     * keeps its earlier value, which is null on the first tap.
     */
    private var stationLatLng: LatLng? = null
    /**
     * The observer of the polling chain started in onResume. It is replaced on every resume and
     * disposed in onStop.
     */
    private var subscription: CallbackObserver? = null
    /**
     * Picasso holds a Target only weakly, so each TicketBitmapCallback is added here to keep a
     * strong reference until its image load completes.
     */
    val pendingRequests = ArrayList<Any>()

    init {
        Timer()
    }

    /**
     * The ticket list passed to showBikeStations is the one the store returns after saving, not
     * the response's list. If the store yields null, the screen is not refreshed.
     */
    override fun onTicketsLoaded(ticketsResponse: TicketsResponse) {
        appPreferenceHelper.saveTickets(ticketsResponse)
        ticketsResponse.response?.tickets?.apply { appPreferenceHelper.saveTicketList(this) }
        ticketsResponse.response?.user?.apply { appPreferenceHelper.saveUser(this) }
        appPreferenceHelper.ticketList?.apply { showBikeStations(this) }
    }

    /**
     * The ticket is sent under the key "EXTRA_TICKET_TOKEN". The cast requires BikeStatus to
     * implement Parcelable; otherwise it throws ClassCastException. This method is reached from
     * onStationsLoaded when there is no popup, and from onPopupClosed.
     */
    fun startChooseBikeActivity() {
        val intent = Intent(this, ChooseBikeActivity::class.java)
        intent.putExtra("EXTRA_TICKET_TOKEN", ticket)
        intent.putExtra("RESERVAR_RETIRAR_STATION_BIKE", ticketStatus as Parcelable)
        startActivity(intent)
    }

    @JvmName("appPreferenceHelperStore")
    fun getAppPreferenceHelper(): PreferenceStore {
        return appPreferenceHelper
    }

    /**
     * Renamed on the JVM for the same reason, to avoid clashing with the ticketPresenter property
     * getter.
     */
    @JvmName("ticketPresenterValue")
    fun getTicketPresenter(): RequestPresenter2 {
        return ticketPresenter
    }

    fun startReservationFlow() {
        if ("ufjf" == "bikesjc" || "ufjf" == "pelotas") {
            // This opens the QR scanner for a result tagged REQUEST_QR_CODE, and the scanned text
            // comes back through onActivityResult.
            startActivityForResult(
                Intent(this, QrCodeActivity::class.java).putExtra(
                    IntentKeys.EXTRA_TICKET_ID,
                    ticket?.ticketId.toString()
                ), IntentKeys.REQUEST_QR_CODE
            )
        } else {
            // The one-element array is handed to DialogOptionListener together with the code 9 and
            // this activity, as the holder for the dialog's input.
            val input = arrayOf("")
            val errorDialog = ErrorDialog(this)
            errorDialog.title = getString(2131952599)
            // ticketStatus is compared by enum name. RESERVED, which btn_view2 sets, picks the
            // first string; AVAILABLE from btn_next2 or RESERVED_CANCEL picks the second.
            errorDialog.message = if (ticketStatus.name == "RESERVED") getString(2131951926) else getString(2131951927)
            errorDialog.inputMode = 2
            errorDialog.inputListener = DialogOptionListener(9, input, this)
            errorDialog.inputText = ""
            errorDialog.inputHint = ""
            errorDialog.showInput = true
            errorDialog.titleColor = ContextCompat.getColor(this, 2131099745)
            errorDialog.useTitleColor = true
            errorDialog.messageColor = ContextCompat.getColor(this, 2131099745)
            errorDialog.positiveTint = android.content.res.ColorStateList.valueOf(ContextCompat.getColor(this, 2131099745))
            errorDialog.usePositiveTint = true
            errorDialog.negativeTint = android.content.res.ColorStateList.valueOf(ContextCompat.getColor(this, 2131099745))
            errorDialog.useNegativeTint = true
            errorDialog.negativeText = getString(2131951783)
            val drawable = ContextCompat.getDrawable(this, 2131231310)
            // getDrawable can return null. In that case no icon is assigned and the dialog keeps
            // its own default.
            if (drawable != null) {
                errorDialog.icon = drawable
            }
            errorDialog.show()
        }
    }

    /**
     * The negative button only dismisses the dialog, and only the positive button runs onConfirm.
     * The dialog is built always but shown only while the window has focus; without focus nothing
     * appears and onConfirm never runs.
     */
    fun showConfirmDialog(title: String, message: String, icon: BitmapDrawable?, onConfirm: () -> Unit) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setIcon(icon)
            .setNegativeButton(getText(2131952356)) { _, _ -> }
            .setPositiveButton(getString(2131952750)) { _, _ -> onConfirm() }
        if (hasWindowFocus()) {
            builder.show()
        }
    }

    /**
     * The panel is chosen by ticket.status.type: BLOCKED uses contentBinding, AVAILABLE uses
     * headerBinding, TRIP uses scanPanelBinding and RESERVED uses listBinding. A null ticket or
     * any other type leaves every panel as it was. Only the BLOCKED branch hides the other three
     * cards; the other branches do not change contentBinding's card.
     */
    fun updateTicketView() {
        if (ticket?.status?.type == "BLOCKED") {
            binding.contentBinding.cardLayout.setVisibility(View.VISIBLE)
            binding.scanPanelBinding.cardLayout.setVisibility(View.GONE)
            binding.headerBinding.cardLayout.setVisibility(View.GONE)
            binding.listBinding.cardLayout.setVisibility(View.GONE)
            binding.contentBinding.titleText.text = ticket?.title.orEmpty()
            binding.contentBinding.descriptionText.text = ticket?.description.orEmpty()
            // Kotlin's toString on a null value gives the text "null". A missing position or bike
            // number therefore shows that word.
            binding.contentBinding.positionText.text = ticket?.status?.position.toString()
            binding.contentBinding.bikeText.text = ticket?.status?.bikeNumber.toString()
            // The station line is the id and the name joined by " - ", for example id 7 and name
            // "Central" give "7 - Central".
            binding.contentBinding.stationText.text = "${ticket?.status?.stationId} - ${ticket?.status?.stationName}"
            val info = if (ticketStatus == BikeStatus.AVAILABLE) getString(2131952523) else getString(2131952519)
        }
        else if (ticket?.status?.type == "AVAILABLE") {
            binding.headerBinding.cardLayout.setVisibility(View.VISIBLE)
            binding.scanPanelBinding.cardLayout.setVisibility(View.GONE)
            binding.listBinding.cardLayout.setVisibility(View.GONE)
            binding.headerBinding.titleText.text = ticket?.title.orEmpty()
            binding.headerBinding.descriptionText.text = ticket?.description.orEmpty()
            binding.headerBinding.expiresText.text = ticket?.expires.orEmpty()
            binding.headerBinding.renewLabel.text = selectedLanguages?.description.orEmpty()
            // Comparing with true treats a null childrenTicket as false, which selects the second
            // color.
            if (ticket?.childrenTicket == true) {
                binding.headerBinding.cardBackground.setBackgroundColor(ContextCompat.getColor(this, 2131099853))
            } else {
                binding.headerBinding.cardBackground.setBackgroundColor(ContextCompat.getColor(this, 2131099745))
            }
            // Any renewType other than "OFF" checks the switch, and that includes null. onCreate
            // instead checks the switch only when renewType is exactly "ON".
            binding.headerBinding.renewSwitch.setChecked(ticket?.renewType != "OFF")
            binding.headerBinding.renewSwitch.setVisibility(getNotApplicableVisibility())
            binding.headerBinding.renewLabel.setVisibility(getNotApplicableVisibility())
        } else if (ticket?.status?.type == "TRIP") {
            binding.scanPanelBinding.cardLayout.setVisibility(View.VISIBLE)
            binding.headerBinding.cardLayout.setVisibility(View.GONE)
            binding.listBinding.cardLayout.setVisibility(View.GONE)
            binding.scanPanelBinding.titleText.text = ticket?.title.orEmpty()
            binding.scanPanelBinding.descriptionText.text = ticket?.description.orEmpty()
            // For example, a state of 3 shows the button, while a state of 2 or a null state hides
            // it.
            binding.scanPanelBinding.actionButton.setVisibility(
                if (ticket?.status?.state == maxBikes) View.VISIBLE else View.GONE
            )
            binding.scanPanelBinding.bikeText.text = ticket?.status?.bikeNumber.toString()
            val ticketId = ticket?.ticketId.toString()
            // A TRIP ticket must carry status.timer and status.isIncreasing. If either is null,
            // the !! throws NullPointerException before the chronometer starts.
            val normalTime = ticket?.status?.timer!!
            binding.scanPanelBinding.chronometer.apply {
                val increasing = ticket?.status?.isIncreasing!!
                TimerUtils.startChronometer(ticketId, normalTime, this, increasing)
            }
        } else if (ticket?.status?.type == "RESERVED") {
            getString(2131952519)
            binding.listBinding.cardLayout.setVisibility(View.VISIBLE)
            binding.scanPanelBinding.cardLayout.setVisibility(View.GONE)
            binding.headerBinding.cardLayout.setVisibility(View.GONE)
            binding.listBinding.titleText.text = ticket?.title.orEmpty()
            binding.listBinding.descriptionText.text = ticket?.description.orEmpty()
            binding.listBinding.positionText.text = ticket?.status?.position.toString()
            binding.listBinding.bikeText.text = ticket?.status?.bikeNumber.toString()
            binding.listBinding.stationText.text = "${ticket?.status?.stationId} - ${ticket?.status?.stationName}"
            val ticketId = ticket?.ticketId.toString()
            // The RESERVED branch has the same requirement: status, timer and isIncreasing must be
            // non-null or the !! throws.
            val normalTime = ticket?.status!!.timer!!
            binding.listBinding.chronometer.apply {
                val increasing = ticket?.status!!.isIncreasing!!
                TimerUtils.startChronometer(ticketId, normalTime, this, increasing)
            }
        }
    }

    /**
     * The result is GONE when there is no ticket or when renewType is null or "NOT_APPLICABLE",
     * and VISIBLE otherwise. It drives both the renew switch and its label.
     */
    fun getNotApplicableVisibility(): Int {
        return if (ticket?.renewType == null || ticket?.renewType == "NOT_APPLICABLE") {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * The adapter's items are cleared and redrawn first, so rows from an earlier load disappear.
     * The cast to ArrayList<*> is needed to call clear and throws ClassCastException if items is
     * any other type. An empty list leaves ticket null and shows contentLayout.
     */
    fun showBikeStations(tickets: ArrayList<Ticket>) {
        binding.scrollView.setVisibility(View.VISIBLE)
        (bikeAdapter.items as ArrayList<*>).clear()
        bikeAdapter.notifyDataSetChanged()
        ticket = tickets.firstOrNull()
        if (ticket != null) {
            binding.contentLayout.setVisibility(View.GONE)
            updateTicketView()
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE)
        }
        // A skip count of 0 removes nothing, so every ticket, the first included, goes to the
        // subscriber built from ErrorConsumer, TicketCallback and TicketTask.
        val skipped = ObservableSkip(ObservableConversions.fromList(tickets), 0)
        ObservableSubscriber.subscribe(skipped, ErrorConsumer(2), TicketCallback(this, 0), TicketTask(this, 0))
    }

    /**
     * The stations are saved first. When there are no stations, firstStation is null and the flow
     * goes straight to choosing a bike; only a first station with a popup shows something instead.
     */
    override fun onStationsLoaded(stationResponse: StationResponse) {
        appPreferenceHelper.saveStation(stationResponse)
        val firstStation = stationResponse.response?.stations?.firstOrNull()

        val ticketNow = this.ticket!!

        if (firstStation?.popup != null) {
            val holder = DataStore(this@SubTabTicketActivity, firstStation)
            // Without window focus no popup is shown and the bike choice is not started either, so
            // the flow stops here.
            if (hasWindowFocus()) {
                // The cast requires the stored station to be a CytaDor; any other type throws
                // ClassCastException.
                val popup = (holder.second as CytaDor).popup
                if (popup != null) {
                    val linkUrl = popup.url
                    // A popup with a url opens PopupDialog, which receives the popup under the
                    // "popup" key. A popup without a url shows a plain alert whose positive button
                    // goes to DialogClickListener.
                    if (linkUrl != null) {
                        val newFragment = PopupDialog()
                        val bundle = Bundle()
                        bundle.putParcelable("popup", popup)
                        newFragment.setArguments(bundle)
                        newFragment.callback =
                            DataStore(
                                26,
                                popup,
                                holder
                            )
                        // The cast requires holder.first to be a SubTabTicketActivity.
                        val fm = (holder.first as SubTabTicketActivity).supportFragmentManager
                        if (fm != null) {
                            newFragment.show(fm, "dialog")
                        }
                    } else {
                        androidx.appcompat.app.AlertDialog.Builder(
                            this
                        )
                            .setTitle(popup.title)
                            .setMessage(popup.message)
                            .setPositiveButton(
                                getString(2131952387),
                                DialogClickListener(popup, holder, this)
                            )
                            .show()
                    }
                }
            }
        } else {
            startChooseBikeActivity()
        }
    }

    /**
     * A purchase result, request 111 with RESULT_OK, opens a confirm-buy screen with an empty
     * Bundle, and the string comparison picks which one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (RESULT_OK == resultCode && requestCode == 111) {
            if ("ufjf" == "santos" || "ufjf" == "bikevitoria") {
                launchWithExtras(Bundle(), ConfirmBuyActivity::class.java)
            } else {
                launchWithExtras(Bundle(), ConfirmNewBuyBikesActivity::class.java)
            }
        }
        // This branch does not look at resultCode. Any returned Intent whose EXTRA_QR_RESULT is
        // non-empty shows the dialog, and a missing extra becomes "" and is ignored.
        if (requestCode == IntentKeys.REQUEST_QR_CODE && data != null) {
            val qrResult = data.getStringExtra(IntentKeys.EXTRA_QR_RESULT) ?: ""

            if (qrResult != "") {

                val icon = ContextCompat.getDrawable(this, 2131231026)
                val dialogTitle = getString(2131951678)
                val dialogMessage = getString(2131952387)
                val dispatcher = DispatchListener(this, 21)
                val errorDialog = ErrorDialog(this)

                errorDialog.showIcon()
                errorDialog.alignCenter()
                errorDialog.icon = icon
                errorDialog.title = dialogTitle
                // Html.fromHtml renders the scanned text as HTML, so its markup is interpreted
                // rather than shown literally.
                errorDialog.message = Html.fromHtml(qrResult)
                errorDialog.positiveText = dialogMessage
                errorDialog.hideNegativeButton()
                errorDialog.hideInputField()
                errorDialog.positiveListener = dispatcher
                // The dialog cannot be cancelled and has no negative button, so only the positive
                // button, handled by DispatchListener with code 21, closes it. Like the other
                // dialogs here, it is shown only while the window has focus.
                errorDialog.cancelable = false
                errorDialog.canceledOnTouchOutside = false
                if (hasWindowFocus()) {
                    errorDialog.show()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_next2 -> {
                // A null additionalFee makes the !! throw. Without a fee the reservation flow
                // starts at once; with a fee, messageBeforeUse is shown first and its buttons go
                // to TicketDialogClickListener with codes 1 and 2. This dialog does not check
                // window focus.
                if (!ticket?.additionalFee!!) {
                    ticketStatus = BikeStatus.AVAILABLE
                    startReservationFlow()
                } else {
                    val builder = androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage(ticket!!.messageBeforeUse)
                        .setNegativeButton(getText(2131952356),
                            TicketDialogClickListener(this, 1)
                        )
                        .setPositiveButton(getString(2131952750),
                            TicketDialogClickListener(this, 2)
                        )
                    builder.show()
                }
            }
            R.id.btn_view2 -> {
                ticketStatus = BikeStatus.RESERVED
                startReservationFlow()
            }
            R.id.btn_cancel3 -> {
                // The status is set even when there is no ticket, but the confirmation only
                // appears when one exists. Confirming runs TicketTask(this, 1).
                ticketStatus = BikeStatus.RESERVED_CANCEL
                if (this.ticket != null) {
                    showConfirmDialog("", getString(2131951903), null, TicketTask(this, 1))
                }
            }
            R.id.btn_mapa2 -> {
                val stationsResponse = appPreferenceHelper.station.response
                if (stationsResponse != null && stationsResponse.stations.size > 0) {
                    val firstStation = stationsResponse.stations[0]
                    // Both coordinates of the first saved station must be non-null, or the !!
                    // throws.
                    stationLatLng = LatLng(firstStation.latitude!!, firstStation.longitude!!)
                }
                // This picks the placeholder token that will be replaced with the station id in
                // the release message.
                val placeholderId =
                    if ("ufjf" == "bikes" ||
                        "ufjf" == "bicicletar" || "ufjf" == "bikesantos" || "ufjf" == "marica")
                        "<<stationNumber>>" else
                        "<<stationId>>"
                val title = getString(2131952523)
                val stationListResponse = appPreferenceHelper.tickets.response
                val imageUrl: String?
                val releaseMessage: String
                // Both a null tickets response and a null hasRule make the !! throw. With the rule
                // on, the "with rule" image and message are used once the user is farther than
                // distanceMeters, which defaults to 100.0. For example, a distance of 150 against
                // 100 picks them, while a distance of 80 picks the plain ones.
                if (stationListResponse?.hasRule!!) {
                    val maxDistance = stationListResponse!!.distanceMeters ?: 100.0
                    val userLocation = PlataformaMobcApplication.userLocation
                    val distanceToStation = AppUiHelper.distanceBetween(userLocation, stationLatLng)
                    if (distanceToStation > maxDistance) {
                        imageUrl = stationListResponse.selbeNoWithRuleImage
                        releaseMessage = stationListResponse.messageWithRuleSelbeNo ?: ""
                    } else {
                        imageUrl = stationListResponse.selbeNoImage
                        releaseMessage = stationListResponse.messageSelbeNo ?: ""
                    }
                } else {
                    imageUrl = stationListResponse!!.selbeNoImage
                    releaseMessage = stationListResponse.messageSelbeNo ?: ""
                }
                // For example, "Station <<stationId>> <<stationName>>, position
                // <<positionNumber>>" with id 7, name "Central" and position 3 becomes "Station 7
                // Central, position 3". Null values are inserted as "null".
                val fullMessage = releaseMessage
                    .replace(placeholderId, ticket?.status?.stationId.toString())
                    .replace("<<stationName>>", ticket?.status?.stationName.toString())
                    .replace("<<positionNumber>>", ticket?.status?.position.toString())
                ticketStatus = BikeStatus.AVAILABLE
                // When there is a fee, the message is prefixed with messageBeforeUse, a period and
                // a blank line. For example, "Fee applies" becomes "Fee applies.\n\n" followed by
                // the station message. A null additionalFee throws.
                val additionalPrefix = if (ticket?.additionalFee!!) {
                    "${ticket?.messageBeforeUse}.\n\n"
                } else {
                    ""
                }

                val finalMessage = additionalPrefix + fullMessage

                val dialog = TicketBitmapCallback(this, title, finalMessage)
                pendingRequests.add(dialog)

                // With no image URL nothing is loaded, and this callback is never handed to
                // Picasso.
                if (imageUrl != null) {
                    Picasso.get().load(imageUrl).into(dialog)
                }
            }
            R.id.btn_return_bike2 -> {
                // Without a ticket the tap does nothing. Otherwise ProblemListFragment receives
                // the ticket under IntentKeys.TICKET and is shown with the tag "remove_card".
                ticket?.let {
                    val fragmentManager = supportFragmentManager
                    val fragment = ProblemListFragment()
                    fragment.setArguments(Bundle().apply {
                        putParcelable(IntentKeys.TICKET, it)
                    })
                    fragment.targetFragment

                    fragment.show(fragmentManager, "remove_card")
                }
            }
        }
    }

    fun onTicketsError(errorMessage: ErrorMessage) {

    }

    fun onStationsError(errorMessage: ErrorMessage) {

    }

    /** A station picked from the list is handled as the stations' answer: its popup or the bike choice. */
    override fun onStationSelected(station: StationResponse) {
        onStationsLoaded(station)
    }

    /**
     * Both the failure and the error callbacks only hide the loading layer; nothing else on screen
     * changes.
     */
    override fun onFailure(error: ErrorMessage) {
        showLoading(false)
    }

    override fun onError(error: ErrorMessage) {
        showLoading(false)
    }

    override fun showLoading(loading: Boolean) {
        if (loading) {
            binding.loadingBinding.loadingLayout.setVisibility(View.VISIBLE)
        } else {
            binding.loadingBinding.loadingLayout.setVisibility(View.GONE)
        }
    }

    /**
     * The whole response is stored as JSON under "PREF_KEY_STATIONS". apply() updates the
     * in-memory preferences at once and writes them to disk in the background.
     */
    fun onStationsSaved(stationResponse: StationResponse) {
        val editor = appPreferenceHelper.prefs.edit()
        editor.putString(
            "PREF_KEY_STATIONS",
            appPreferenceHelper.gson.toJson(stationResponse)
        )
        editor.apply()
    }

    /**
     * The binding must be inflated and set before any view is touched. The presenters built
     * directly are replaced by the component's instances before attachView and attachContext run,
     * so only the provided instances are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TicketScreenBinding.inflate(this.layoutInflater)
        setContentView(binding.rootLayout)
        val componentBuilder = AppComponentBuilder()
        componentBuilder.activityModule = ActivityModule(this)
        val appComponent = componentBuilder.build()
        ticketPresenter = RequestPresenter2(12)
        cytaDorPresenter = SolbeZo()
        appPreferenceHelper = appComponent.providePreferenceHelper()
        ticketPresenter = appComponent.provideJobs()
        cytaDorPresenter = appComponent.provideTokenStore()
        ticketPresenter.attachView(this)
        ticketPresenter.attachContext(this)
        cytaDorPresenter.view = this
        cytaDorPresenter.context = this
        MainActivity()
        // The reserve button is visible unless the build is the SJC, Bikes or Pelotas one. On a
        // Marica build it is hidden again further down, and no click listener is set for it there.
        binding.headerBinding.reserveButton.setVisibility(if (!AppUtils.isBikeSjcBuild() && !AppUtils.isBikesBuild() && !AppUtils.isPelotasBuild()) View.VISIBLE else View.GONE)
        binding.headerBinding.unlockButton.setVisibility(if (AppUtils.isBikesBuild()) View.GONE else View.VISIBLE)
        binding.scanPanelBinding.problemButton.setVisibility(
            if (!AppUtils.isBikeSjcBuild() && !AppUtils.isPelotasBuild()) View.VISIBLE else View.GONE
        )
        binding.primaryButton.setVisibility(if (AppUtils.isMaricaBuild()) View.GONE else View.VISIBLE)
        binding.primaryButton.setOnClickListener(
            TicketButtonListener(this, 0)
        )
        binding.scanPanelBinding.actionButton.setOnClickListener(
            TicketButtonListener(this, 1)
        )
        val dividerDecoration = DividerDecoration(this)
        binding.recyclerView.addItemDecoration(dividerDecoration)
        RecyclerViewHelper.setup(binding.recyclerView)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        // The adapter receives bikeList together with this activity, passed twice.
        bikeAdapter = MultiViewAdapter(
            bikeList,
            this,
            this
        )
        binding.recyclerView.setAdapter(bikeAdapter)
        if (AppUtils.isMaricaBuild()) {
            binding.headerBinding.reserveButton.setVisibility(View.GONE)
        } else {
            binding.headerBinding.reserveButton.setOnClickListener(this)
        }
        binding.headerBinding.unlockButton.setOnClickListener(this)
        binding.listBinding.cancelButton.setOnClickListener(this)
        binding.listBinding.mapButton.setOnClickListener(this)
        binding.scanPanelBinding.problemButton.setOnClickListener(this)
        binding.panelBinding.backButton.setOnClickListener(
            TicketButtonListener(this, 2)
        )
        screenLanguagesList = appPreferenceHelper.screenLanguages
        selectedLanguages = screenLanguagesList?.find { it.name == "AUTOMATIC_RENOVATION" }
        // Unless a ticket is already set at this point, the switch starts hidden and unchecked
        // here. updateTicketView sets both again once tickets load.
        binding.headerBinding.renewSwitch.setVisibility(getNotApplicableVisibility())
        binding.headerBinding.renewSwitch.setChecked(ticket?.renewType == "ON")
        binding.headerBinding.renewSwitch.setOnClickListener(
            TicketButtonListener(this, 3)
        )
        // Entries may be null, hence it?.name. When no entry matches, apply still runs and the
        // title is set to null, which a TextView shows as empty.
        val screenLanguagesResponse =
            AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.BUTTON_TRIP)
        screenLanguagesResponse?.find { it?.name == "BUTTON_TRIP" }
            .apply { binding.panelBinding.titleText.text = this?.description }
        ImageViewUtils.applyMultiplyFilter(
            binding.panelBinding.ivTopBackground,
            ContextCompat.getColor(this, 2131099745)
        )
    }

    /**
     * The polling starts at once, with an initial delay of 0, and then ticks every 300 seconds on
     * intervalScheduler. Each tick is delivered on observeScheduler to the observer built from
     * DispatchListener (code 22) and TicketCallback.
     */
    override fun onResume() {
        super.onResume()
        val unit = TimeUnit.SECONDS
        val scheduler = AppSchedulers.intervalScheduler
        RxChecks.requireNonNull(unit, "unit is null")
        RxChecks.requireNonNull(scheduler, "scheduler is null")
        val observable = ObservableInterval(
            Math.max(0L, 0L), Math.max(0L, 300L), unit,
            scheduler
        )
            .observeOn(AppSchedulers.observeScheduler)
        val observer = CallbackObserver(
            DispatchListener(TicketCallback(this, 1), 22),
            RxChecks.defaultOnError,
            RxChecks.emptyAction
        )
        // A chain still running from an earlier onResume (a pause without a stop) is disposed
        // first, so one chain polls.
        subscription?.apply { DisposableHelper.dispose(this) }
        observable.subscribe(observer)
        subscription = observer
    }

    override fun onStop() {
        super.onStop()
        // The reference is kept after it is disposed. The next onResume disposes it again and
        // replaces it, and the isDisposed check here prevents a second dispose on repeated stops.
        if (subscription != null && !subscription!!.isDisposed()) {
            println("stopped")
            subscription?.apply { DisposableHelper.dispose(this) }
        }
    }

    /** The station's popup was closed and does not block the next view: go on to choose the bike. */
    fun onPopupClosed() {
        startChooseBikeActivity()
    }
}
