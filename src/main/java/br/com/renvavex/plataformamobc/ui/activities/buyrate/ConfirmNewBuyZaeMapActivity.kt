/*
 * Runs the screen where a user picks a parking sector on a map, a rate and a payment option for
 * one vehicle, then buys parking time. Map setup draws each stored sector as a clickable polyline.
 * A tap on one, or the vehicle's already active sector, requests that sector's rates, and rate and
 * payment choices come back through adapter callbacks and activity results. Confirmation routes by
 * a one-letter payment code to a debit request that opens a browser page, a boleto request that
 * opens the barcode screen, or direct parking activation, which finishes the screen and schedules
 * or cancels the vehicle alarm. Some choices live in companion fields that outlive the activity
 * instance and are reset by clearState. Touches are blocked while a request runs, and the response
 * and error handlers lift the block.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import app.dispatch3.ActionCallback
import app.dispatch3.MultiCallback

import app.adapters.MultiViewAdapter

import boleto.BoletoView
import app.parking.ParkingView
import app.maps.listeners.VehicleAlarmScheduler

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.RemoteException
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import app.listeners.MessageListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration

import app.base.BaseActivity

import boletoapi.BoletoRequest

import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Sector
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial

import androidx.core.content.ContextCompat

import app.buyrate.handlers.ConfirmBuyZaeMapClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import app.debit.DebitView
import app.buyrate.handlers.PaymentHost
import app.buyrate.handlers.ConfirmBuyDialogListener as PaymentTypeChoiceListener

import dialogs.ErrorDialog

import app.ui.binding.ConfirmNewBuyZaeMapBinding

import debit.DebitRequest

import app.ui.dialog.PaymentOptionClickListener as PaymentTypeConfirmListener

import disposables.DisposableBag

import enuns.ParkingTypeEnum as ActivationType
import enuns.PaymentMethodsEnum
import enuns.TypePaymentEnum

import app.util.BaseLayoutHelper as PolylineDecoder

import androidx.viewbinding.ViewBindings


import f2.di.AppComponentBuilder as AppComponent

import androidx.lifecycle.ViewModelProvider

import app.error2.ImageHelpers as ListUtils

/* import mapdelegates.UiSettingsDelegate (the library half below only) */

/* import com.google.android.gms.maps.model.RuntimeRemoteException as RuntimeRemoteError (the library half below only) */

import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.MapStyleOptions

import app.parking.ActivateParkingView

import app.parcel3.ItemPolyline

import modules.ActivityModule as AppModule

import navigation.NavigationHelper

import ui.adapter.PaymentOptionListener
import ui.adapter.RateListener

import parking.request.ActivateParkingParams

import places.PlaceSelectionHandler

import app.json.types.PreferenceStore

import app.presenter.RequestPresenter as BoletoPresenter
import presenters.InfoClickListener
import app.presenter.RequestPresenter2

import app.rates.SectorVehicleParams as RateRequest

import app.tabs.RateView
import app.tabs.RateRequestType

import session.PresenterSession

import inject.ProviderUtils

import app.irregularity.contract.SessionListener

import app.payment2.PaymentConfirmFragment

import app.http2.task.ActionTask

import tokens.TokenInputListener

import utils.AlarmSettings
import utils.Constants
import app.ui.helpers.AppUiHelper as DialogUtils
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.ConnectionHelper as NetworkUtils

import widgets.ViewUtils

import java.util.Locale

/**
 * Implements the view interfaces of several presenters, so rate, debit, boleto, parking and
 * session results all arrive as callbacks on this one activity, wired up in onCreate.
 */
class ConfirmNewBuyZaeMapActivity : BaseActivity(), OnMapReadyCallback, RateView,
    ActivateParkingView, DebitView, SessionListener, GoogleMap.OnPolylineClickListener, PaymentOptionListener, RateListener,
    PaymentHost, BoletoView, TokenInputListener, ParkingView {
    lateinit var binding: ConfirmNewBuyZaeMapBinding
    /**
     * Storage for the user, tokens, sector info, payment options and rates; several callbacks save
     * a response here and then read it back before showing it.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Sends parking activation in requestParking; its disposable bag is cleared in onStop.
     */
    lateinit var presenter: RequestPresenter2
    /**
     * Sends the debit request built in proceedWithPayment for debit cards.
     */
    lateinit var debitPresenter: RequestPresenter2
    lateinit var boletoPresenter: BoletoPresenter
    lateinit var ratePresenter: RequestPresenter2
    lateinit var parkingPresenter: RequestPresenter2
    lateinit var presenterSession: PresenterSession
    /**
     * Assigned only in onMapReady, so polyline clicks and place results that move the camera need
     * the map to be ready first.
     */
    lateinit var mMap: GoogleMap
    lateinit var parkingOptionAdapter: MultiViewAdapter
    lateinit var rateOptionAdapter: MultiViewAdapter
    /**
     * Every polyline drawn on the map, including the vehicle's active-sector polyline, so
     * onPolylineClick can recolor all of them on each tap.
     */
    val polylines = ArrayList<Polyline>()
    var selectedPaymentOption: PaymentOption? = null
    /**
     * The chosen sector line; its tag holds the ItemPolyline whose sectorToken goes into debit and
     * parking requests.
     */
    var selectedPolyline: Polyline? = null
    var selectedRate: Rate? = null
    /**
     * Sector block from stored info: colors, line width, map zoom and the list of sector shapes
     * read in onMapReady.
     */
    var selectedPolylineSector: Sector? = null
    /**
     * Loaded in onCreate; entries are looked up by name such as "PARKING_OPTION", "PAYMENT_OPTION"
     * or "ALARM_INFO" to override default titles.
     */
    var screenLanguages: ArrayList<ScreenLanguages>? = null
    var debitRequest: DebitRequest? = null
    var parkingRequest: ActivateParkingParams? = null
    /**
     * Read from the intent in onCreate and used only for the debit request's coordinates.
     */
    var targetLocation: LatLng? = null
    /**
     * The dialog shown most recently; onPause dismisses it.
     */
    var dialog: ErrorDialog? = null
    var expandAnimation: Animation? = null
    var collapseAnimation: Animation? = null
    var rateSelected = true
    val animationDuration = 200L
    val activationType = ActivationType.ATIVAR
    var paymentMethod = PaymentMethodsEnum.DEFAULT
    var selectedPaymentType = TypePaymentEnum.CREDIT
    /**
     * Token of the card option set on the programmatic card path and sent as the payment option id
     * of a debit request.
     */
    var paymentOptionId = ""
    /**
     * Trimmed CVV stored by onTokenEntered and passed to ActivateParkingParams by requestParking.
     */
    var cvvCode = ""
    val note = ""
    /**
     * Color strings from the sector config, parsed with Color.parseColor on every polyline
     * recolor.
     */
    var unselectedColor = ""
    var selectedColor = ""
    /**
     * Request code compared in onActivityResult to recognise a place autocomplete result.
     */
    val placeRequestCode: Int = 1000
    /**
     * Marks calls made by code rather than by a list tap; -2 cannot equal a real adapter position
     * (0 or more) or RecyclerView's no-position value of -1, so the card-type chooser is skipped.
     */
    val noIndex = -2
    /**
     * Unqualified uses inside the class resolve to this instance value, not the companion string,
     * so the debit amount text is "0".
     */
    val defaultCount: Int? = 0

    /**
     * Companion state survives the activity instance; clearState must run when the flow ends or a
     * later visit starts from stale choices.
     */
    companion object {
        var paymentMethodCode = ""
        var bonusLabelStatic = ""
        var selectedRateStatic: Rate? = null
        var paymentType: TypePaymentEnum = TypePaymentEnum.CREDIT
        var selectedCard: CreditCard? = CreditCard()
        var pendingItems: ArrayList<CharSequence> = ArrayList()
        var cardLabelStatic = ""
        var cardDisplayTextStatic = ""
        var paymentTypeLabelsStatic = LinkedHashMap<String, String>()
        var defaultCount = "0"

        /**
         * Restores every companion field to its start value, with fresh collections and a blank
         * card; called on back, after parking activation and before opening the debit page.
         */
        fun clearState() {
            bonusLabelStatic = ""
            selectedRateStatic = null
            paymentMethodCode = ""
            paymentType = TypePaymentEnum.CREDIT
            selectedCard = CreditCard()
            pendingItems = ArrayList()
            defaultCount = "0"
            cardLabelStatic = ""
            cardDisplayTextStatic = ""
            paymentTypeLabelsStatic = LinkedHashMap<String, String>()
        }

    }

    /**
     * Read from the launch intent on first access; the many !! and ?. uses below follow from it
     * being nullable when the extra is absent.
     */
    @Suppress("UNCHECKED_CAST")
    val vehicle: Vehicle? by lazy { intent.getParcelableExtra<Vehicle>(Constants.EXTRA_VEHICLE) }

    /**
     * Called after a successful activation with the stored alarm settings for the plate and the
     * refreshed vehicle record. The shared alarmEnabled flag, set from the switch at confirm time,
     * chooses between scheduling and cancelling.
     */
    fun updateVehicleSettings(vehicleSettings: AlarmSettings, selecteddVehicle: Vehicle?) {
        if (VehicleAlarmScheduler.alarmEnabled) {
            if (VehicleAlarmScheduler.cancelPrevious) {
                VehicleAlarmScheduler.cancelAlarm(this, vehicleSettings.licensePlate)
                VehicleAlarmScheduler.cancelPrevious = false
            }
            vehicleSettings.paused = true
            // Once the scheduled alarm reports a message, it is shown as a long toast and
            // RESULT_OK is set for whoever launched this screen.
            val callback = MessageListener { msg -> Toast.makeText(this, msg, Toast.LENGTH_LONG).show(); setResult(RESULT_OK) }
            // The 15 matches the "15" passed to the alarm label in onCreate; a null vehicle record
            // makes the !! throw, which onParkingActivated catches before finishing.
            VehicleAlarmScheduler.scheduleAlarm(
                this,
                selecteddVehicle!!,
                15,
                callback
            )
        } else {
            // With the switch off, any alarm for the plate is cancelled, the settings are unpaused
            // and saved, and the cancel-previous flag is reset.
            VehicleAlarmScheduler.cancelAlarm(this, vehicleSettings.licensePlate)
            vehicleSettings.paused = false
            VehicleAlarmScheduler.cancelPrevious = false
            VehicleAlarmScheduler.saveAlarm(vehicleSettings)
        }
    }

    /**
     * Expand rotates the arrow from 180 to 0 degrees and plays the expand animation on the payment
     * list; collapse does the opposite rotation and animation.
     */
    fun animateArrow(rotatedDrawableId: View, expand: Boolean) {
        if (expand) {
            rotate_Clockwise(rotatedDrawableId)
            binding.clPaymentList.startAnimation(expandAnimation)
        } else {
            rotate_AntiClockwise(rotatedDrawableId)
            binding.clPaymentList.startAnimation(collapseAnimation)
        }
    }

    /**
     * Fills the price labels from the rate chosen on the rate screen, so it must run after
     * selectedRateStatic is set; other payment methods keep only the plain price.
     */
    fun updateRateLabels() {
        binding.tvRatePrice.text = selectedRateStatic?.price
        when (paymentMethod) {
            PaymentMethodsEnum.CARD -> {
                binding.tvCardPrice.text = selectedRateStatic?.totalCard
                binding.tvOriginalPrice.text = selectedRateStatic?.originalValue
                // Atualiza o estilo de texto
                selectedRateStatic?.tachado?.let { isDiscounted ->
                    if (isDiscounted) {
                        // Aplica o strike-through no preço original.
                        binding.tvOriginalPrice.paintFlags = binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        // Remove o strike-through.
                        binding.tvOriginalPrice.paintFlags = binding.tvOriginalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                }
                // The card price block is shown only for card payments and hidden again when
                // credit is chosen.
                binding.clRateCard.visibility = View.VISIBLE
            }
            // Credit overwrites the price just set above with the rate's credit total.
            PaymentMethodsEnum.CREDIT -> {
                binding.tvRatePrice.text = selectedRateStatic?.totalCredit
                binding.clRateCard.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * Receives the CVV typed by the user; an empty value only shows a toast and nothing is sent.
     */
    override fun onTokenEntered(cvv: String) {
        if (cvv.isEmpty()) {
            // Exibe uma notificação pedindo para o usuário passar o CVV
            Toast.makeText(this, "Você precisa passar o seu CVV", Toast.LENGTH_SHORT).show()
        } else {
            // Referencia o CVV em uma variável
            cvvCode = cvv.trim()
            // Rate, vehicle and payment option must already be chosen here; any of them being null
            // throws on the !!.
            val zaeRate = selectedRate!!
            val vecicule = vehicle!!
            val paymentOption = selectedPaymentOption!!
            val local = binding.tvLocal.text.toString()

            // Opens the confirmation bottom sheet with the rate, payment option, vehicle and
            // sector name under the keys "zaeRate", "paymentOption", "vehicle" and "local".
            val bottomSheet = PaymentConfirmFragment()
            val bundle = Bundle()

            bundle.putParcelable("zaeRate", zaeRate)
            bundle.putParcelable("paymentOption", paymentOption)
            bundle.putParcelable("vehicle", vecicule)
            bundle.putString("local", local)

            bottomSheet.setArguments(bundle)
            bottomSheet.show(supportFragmentManager, bottomSheet.tag)
        }
    }

    /**
     * Resets the rate header to the "PARKING_OPTION" texts, or to the string defaults when no such
     * entry exists, and clears the price and icon to the pin.
     */
    fun updateParkingLabels() {
        val parkingOptionLanguages = screenLanguages?.firstOrNull { it.name == "PARKING_OPTION" }

        val title = parkingOptionLanguages?.title ?: getString(R.string.select_parking_option)
        val subtitle = parkingOptionLanguages?.description ?: getString(R.string.select_map_point_details)

        binding.tvRateTitle.text = title
        binding.tvRateSubtitle.text = subtitle
        binding.tvRatePrice.text = ""

        val defaultIcon = ContextCompat.getDrawable(this@ConfirmNewBuyZaeMapActivity, R.drawable.location_pin_24)
        binding.ivRateStatus.setImageDrawable(defaultIcon)
    }

    /**
     * Checks that a payment code and a rate id both exist before sending anything. If either is
     * missing, the missing section is highlighted and nothing is sent.
     */
    fun proceedWithPayment() {
        val rate = selectedRate
        val rateMissing = rate?.id.isNullOrEmpty()

        // Both missing: both sections get the helper's highlight.
        if (paymentMethodCode.isEmpty() && rateMissing) {
            DialogUtils.highlightView(this, binding.clPayments)
            DialogUtils.highlightView(this, binding.clOptionRate)
        } else if (paymentMethodCode.isEmpty()) {
            // Only the payment code missing: the payment section background fades from white to
            // the underline color and back over 1500 ms.
            ObjectAnimator.ofInt(binding.clPayments, "backgroundColor", Color.WHITE, ContextCompat.getColor(this, R.color.selected_underline), Color.WHITE).apply {
                duration = 1500
                setEvaluator(ArgbEvaluator())
                repeatMode = ObjectAnimator.REVERSE
                start()
            }
        } else if (rateMissing) {
            ObjectAnimator.ofInt(binding.clOptionRate, "backgroundColor", Color.WHITE, ContextCompat.getColor(this, R.color.selected_underline), Color.WHITE).apply {
                duration = 1500
                setEvaluator(ArgbEvaluator())
                repeatMode = ObjectAnimator.REVERSE
                start()
            }
        } else {
            // Blocks all touches on the window while a purchase request is in flight, so repeated
            // taps cannot send duplicates. showError, onDebitCreated, onBoletoCreated,
            // onParkingOptionsLoaded and showRates clear the flag. The success path of parking
            // activation finishes the activity instead.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

            // The payment code set in onActivityResult or onPaymentOptionClick drives the flow.
            // For "C", a debit card creates a debit whose response URL opens in a browser, while a
            // credit card activates parking directly with the CVV. "D" (billet) requests a boleto.
            // Every other code ("A", "E", "B") activates parking directly.
            if (paymentMethodCode == "C") {
                // Only a debit card takes the browser path; a credit card under code "C" falls to
                // requestParking, which sends the stored CVV.
                if (paymentType == TypePaymentEnum.DEBIT) {
                    val btBuyZae = binding.btBuyZae
                    ViewUtils.setButtonEnabled(btBuyZae, false)
                    val user = appPreferenceHelper.user()
                    val email = user?.email ?: ""
                    // selectedPolyline is set by onPolylineClick or by the active-sector branch of
                    // onMapReady; with neither, this cast of null throws.
                    val sector = selectedPolyline?.tag as ItemPolyline
                    val amount = defaultCount.toString()
                    val noteValue = note
                    // Token choice, as in the other requests: an auth token equal to "" falls back
                    // to the app token, otherwise the auth token is used. A null auth token does
                    // not equal "", so it turns into "" instead of falling back.
                    val token = if (appPreferenceHelper.authToken() == "") appPreferenceHelper.appToken() ?: "" else appPreferenceHelper.authToken() ?: ""
                    // rateMissing above already excluded a null or empty id, so the !! holds here.
                    val rateId = if (selectedRate != null) selectedRate?.id!! else ""
                    // Without a target location from the intent, both coordinates are sent as
                    // "0.0".
                    val latitude = targetLocation?.latitude?.toString() ?: "0.0"
                    val longitude = targetLocation?.longitude?.toString() ?: "0.0"
                    val vehicleId = vehicle?.vehicleToken ?: ""
                    val usageId = vehicle?.usage?.usageToken
                    // Blank usage tokens are sent as "", unlike requestParking, which converts a
                    // null token with toString.
                    val usage = if (!usageId.isNullOrEmpty()) vehicle?.usage?.usageToken.toString() else ""

                    debitRequest = DebitRequest(
                        amount,
                        paymentOptionId,
                        token,
                        email,
                        rateId,
                        latitude,
                        longitude,
                        vehicleId,
                        usage,
                        activationType.STR,
                        paymentMethodCode,
                        noteValue,
                        sectorCode = sector.sectorToken.toString()
                    )
                    // Ocultar o teclado
                    val view = currentFocus
                    if (view != null) {
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }

                    // A missing or disconnected active network skips the request and shows an
                    // error dialog, which also restores touch and the button.
                    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo

                    if (activeNetwork != null && activeNetwork.isConnected) {
                        debitPresenter.getDebito(debitRequest!!)
                    } else {
                        val error = ErrorMessage()
                        error.message.userTitle = getString(2131951678)
                        error.message.userMessage = getString(2131952260)
                        this@ConfirmNewBuyZaeMapActivity.showError(error)
                    }
                } else {
                    this@ConfirmNewBuyZaeMapActivity.requestParking()
                }
            } else if (paymentMethodCode == "D") {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                val btBuyZae = binding.btBuyZae
                ViewUtils.setButtonEnabled(btBuyZae, false)
                val user = appPreferenceHelper.user()
                val email = user?.email ?: ""

                val token = if (appPreferenceHelper.authToken() == "") appPreferenceHelper.appToken() ?: "" else appPreferenceHelper.authToken() ?: ""

                // The boleto request uses the companion rate set by a rate-screen result, not
                // selectedRate; a null id becomes the text "null" through toString.
                val request = BoletoRequest(
                    token,
                    email,
                    selectedRateStatic?.id.toString()
                )

                try {
                    if (NetworkUtils.isConnected(this@ConfirmNewBuyZaeMapActivity)) {
                        boletoPresenter.generateBoleto(request)
                    } else {
                        val errorMessage = NetworkUtils.noConnectionError(this@ConfirmNewBuyZaeMapActivity)
                        this@ConfirmNewBuyZaeMapActivity.showError(errorMessage)
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    val errorMessage = NetworkUtils.unexpectedError(this@ConfirmNewBuyZaeMapActivity)
                    this@ConfirmNewBuyZaeMapActivity.showError(errorMessage)
                }

            } else {
                this@ConfirmNewBuyZaeMapActivity.requestParking()
            }
            // The alarm switch is copied into the shared VehicleAlarmScheduler flag at confirm time.
            // updateVehicleSettings reads it after activation, so this value decides whether an
            // alarm is scheduled or cancelled.
            VehicleAlarmScheduler.alarmEnabled = findViewById<SwitchMaterial>(R.id.switch_alarm).isChecked
        }
    }

    /**
     * Builds ActivateParkingParams from the stored tokens, the selected sector line, rate,
     * vehicle, payment option and CVV, and sends it through the main presenter. The request is
     * kept in parkingRequest before sending.
     */
    fun requestParking() {
        val user = appPreferenceHelper.user()
        val email = user?.email ?: ""
        val btBuyZae = binding.btBuyZae
        ViewUtils.setButtonEnabled(btBuyZae, false)
        val sector = selectedPolyline?.tag as ItemPolyline
        val vehicleId = vehicle?.vehicleToken ?: ""
        // Coordinates come from the first vertex of the selected sector line; toString turns a
        // missing value into the text "null".
        val latitude = selectedPolyline?.points?.get(0)?.latitude.toString()
        val longitude = selectedPolyline?.points?.get(0)?.longitude.toString()
        // A rate whose id is null is sent as the text "null", and no rate as "".
        val rateId = if (selectedRate != null) selectedRate?.id.toString() else ""
        val token = if (appPreferenceHelper.authToken() == "") appPreferenceHelper.appToken() ?: "" else appPreferenceHelper.authToken() ?: ""

        val request = ActivateParkingParams(
            token,
            email,
            rateId,
            vehicleId,
            latitude,
            longitude,
            activationType.STR,
            vehicle?.usage?.usageToken.toString(),
            selectedPaymentOption?.token.toString(),
            sector.sectorToken.toString(),
            cvvCode
        )
        this.parkingRequest = request
        try {
            if (NetworkUtils.isConnected(this)) {
                // Success arrives in onParkingActivated; connection and unexpected failures go to
                // showError, which unblocks touch.
                this.parkingRequest?.let { this.presenter.activateParking(it) }
            } else {
                val errorMessage = NetworkUtils.noConnectionError(this)
                this.showError(errorMessage)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            val errorMessage = NetworkUtils.unexpectedError(this)
            this.showError(errorMessage)
        }
    }

    /**
     * Shows or hides the confirm button together with an alarm control, keeping both in step
     * whenever a payment option is shown.
     */
    fun showConfirmButtons(visibili: Boolean) {
        val visibilitye = if (visibili) View.VISIBLE else View.GONE
        binding.btBuyZae.visibility = visibilitye
        if ("ufjf" != "zaepiracicaba" && "ufjf" != "zaebarretos" && "ufjf" != "zaepalmares" &&
            "ufjf" != "zaecamacari" &&
            "ufjf" != "zaebarueri") {
            binding.switchAlarm.visibility = visibilitye
        } else binding.clAlarm.visibility = visibilitye
    }

    /**
     * Selecting a rate fills the header with its title, subtitle and price, marks it with the
     * check icon, and applies the rate's payment options. Default choices are then made by code,
     * so nested calls can replace selectedRate.
     */
    override fun onRateClick(i: Int, zaeRate: Rate) {
        selectedRate = zaeRate
        rateSelected = true
        binding.tvRateTitle.text = zaeRate.title
        binding.tvRateSubtitle.text = zaeRate.subtitle
        binding.tvRatePrice.text = zaeRate.price
        binding.tvRatePrice.visibility = View.VISIBLE
        val defaultIcon = ContextCompat.getDrawable(this@ConfirmNewBuyZaeMapActivity, R.drawable.check_24)
        binding.ivRateStatus.setImageDrawable(defaultIcon)
        binding.ivRateStatus.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this@ConfirmNewBuyZaeMapActivity, R.color.tertiary_dark)
        )
        // Options are saved and the default one is applied with noIndex. For each of its rate
        // options, the rate flagged defaultRate re-enters onRateClick, so the last default found
        // in the loop ends up selected and shown.
        val paymentOptions = zaeRate.paymentOptions
        paymentOptions?.let { options ->
            appPreferenceHelper.savePaymentOptions(options)
            selectedPaymentOption = options.firstOrNull { it.defaultOption == true }
            selectedPaymentOption?.let {
                onPaymentOptionClick(noIndex, it)

                it.ratesOption?.forEach { rateOption ->

                    rateOption.rates?.firstOrNull { rate -> rate.defaultRate == true }?.let { rate ->
                        onRateClick(noIndex, rate)
                    }
                }
            }
        }

        //Obtendo os horarios associado a essa zona solicitada
        val responsePaken = appPreferenceHelper.getPaymentOptions()
        // The list shows what storage returns, so if this rate had no payment options the
        // previously stored ones stay listed.
        responsePaken?.let { parkingOptionAdapter.updateItems(it) }

        animateArrow(binding.tvArrowDown, true)

        binding.clSectorInfo.visibility = View.GONE
        binding.clPayments.visibility = View.VISIBLE
        // Simulates a tap on the payment header so its click listener runs after the section
        // becomes visible.
        binding.clPayments.performClick()
    }

    /**
     * Applies a non-card option: stores it, shows its description and icon, closes the option list
     * and shows the confirm controls.
     */
    fun showPaymentOption(i: Int, paymentOption: PaymentOption) {
        selectedPaymentOption = paymentOption
        binding.tvPaymentDescription.text = paymentOption.description

        val imageUrl = paymentOption.icon

        // The icon URL is passed to the image loader only when present; otherwise the current
        // image stays.
        if (imageUrl != null) {
            android.support.v4.media.session.SharedOutlines.checkedImageLoad(binding.ivOptionPay, "imageView", imageUrl, "url", imageUrl)
                .into(binding.ivOptionPay)
        }
        binding.clPaymentList.visibility = View.GONE
        showConfirmButtons(true)
    }

    /**
     * Touches stay blocked and the confirm button stays disabled until showRates or showError
     * restores them. A missing vehicle sends an empty vehicle id.
     */
    fun requestRates(audience: String) {

        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val btBuyZae = binding.btBuyZae
        ViewUtils.setButtonEnabled(btBuyZae, false)
        val user = appPreferenceHelper.user()
        val email = user?.email ?: ""
        val token = if (appPreferenceHelper.authToken() == "") appPreferenceHelper.appToken() ?: "" else appPreferenceHelper.authToken() ?: ""
        // The audience argument is the sector token, so rates are requested for the tapped or
        // active sector and the given vehicle.
        val request = RateRequest(
            token,
            email,
            audience,
            vehicle?.vehicleToken.orEmpty()
        )

        try {
            if (NetworkUtils.isConnected(this@ConfirmNewBuyZaeMapActivity)) {
                // The result comes back through showRates, which clears the touch block and
                // refills the rate list.
                ratePresenter.executeRateRequest(RateRequestType.RATE_SECTOR, request, ActionTask(4, ratePresenter, request))
            } else {
                val errorMessage = NetworkUtils.noConnectionError(this@ConfirmNewBuyZaeMapActivity)
                this@ConfirmNewBuyZaeMapActivity.showError(errorMessage)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            val errorMessage = NetworkUtils.unexpectedError(this@ConfirmNewBuyZaeMapActivity)
            this@ConfirmNewBuyZaeMapActivity.showError(errorMessage)
        }
    }

    override fun showRateError(error: ErrorMessage) {
    }

    /**
     * Fills the shared "credit" and "debit" labels; runs on resume and before each activity
     * result, since the card text needs them.
     */
    fun loadPaymentTypeLabels() {
        paymentTypeLabelsStatic["credit"] = getString(R.string.credit_card)
        paymentTypeLabelsStatic["debit"] = getString(R.string.debit_card)
    }

    /**
     * Updates the payment header for the method chosen on the payment screen; the wallet info icon
     * is hidden first and only the wallet case shows it again.
     */
    fun showPaymentMethod(h_: PaymentMethodsEnum) {
        binding.ivWalletInfo.visibility = View.GONE
        when (h_) {
            PaymentMethodsEnum.DEFAULT -> {

                // The default case uses the "PAYMENT_OPTION" language entry when present,
                // otherwise string resources.
                val languages = this@ConfirmNewBuyZaeMapActivity.screenLanguages?.firstOrNull { it.name == "PAYMENT_OPTION" }
                binding.tvPaymentTitle.text = languages?.title ?: getString(2131952419)
                binding.tvPaymentDescription.text = languages?.description ?: getString(R.string.select_payment_method)

            }

            PaymentMethodsEnum.CREDIT -> {
                binding.ivOptionPay.setImageDrawable(ContextCompat.getDrawable(this@ConfirmNewBuyZaeMapActivity, 2131231117))
                binding.tvPaymentTitle.text = getString(2131952721)
                binding.tvPaymentDescription.text = null
                binding.tvPaymentDescription.textSize = 18f
                binding.ivOptionPay.visibility = View.VISIBLE
            }

            PaymentMethodsEnum.CARD -> {
                // The card line is the card number followed by " - " and the label for the payment
                // type key; if the key matches "debit", the debit card string is appended.
                cardLabelStatic = " - ${paymentTypeLabelsStatic[paymentType.key]}"
                cardDisplayTextStatic = selectedCard?.number + cardLabelStatic

                binding.tvPaymentTitle.text = getString(2131951787)
                binding.tvPaymentDescription.text = cardDisplayTextStatic
                val optionIcon = binding.ivOptionPay
                var iconVisibility = View.GONE
                // The card icon is loaded and shown only when the card has a non-empty image URL;
                // otherwise the icon stays hidden.
                if (selectedCard?.image!!.isNotEmpty()) {
                    selectedCard?.image?.let { imageUrl ->
                        android.support.v4.media.session.SharedOutlines.checkedImageLoad(binding.ivOptionPay, "imageView", imageUrl, "url", imageUrl)
                            .into(binding.ivOptionPay)
                    }
                    iconVisibility = View.VISIBLE
                }
                optionIcon.visibility = iconVisibility
            }

            PaymentMethodsEnum.BILLET -> {
                binding.ivOptionPay.setImageDrawable(ContextCompat.getDrawable(this@ConfirmNewBuyZaeMapActivity, 2131231042))
                binding.tvPaymentTitle.text = getString(2131951717)
                binding.tvPaymentDescription.text = ""
                binding.ivOptionPay.visibility = View.VISIBLE
            }

            // The wallet case also wires the info icon to its click listener.
            PaymentMethodsEnum.WALLET_RENVAVEX -> {
                binding.ivOptionPay.setImageDrawable(ContextCompat.getDrawable(this@ConfirmNewBuyZaeMapActivity, 2131231224))
                binding.tvPaymentTitle.text = getString(2131952719)
                binding.ivWalletInfo.visibility = View.VISIBLE
                binding.ivWalletInfo.setOnClickListener(ConfirmBuyZaeMapClickListener(this, 2))
                binding.tvPaymentDescription.text = null
                binding.tvPaymentDescription.textSize = 18f
                binding.ivOptionPay.visibility = View.VISIBLE
            }

            else -> {
                // Any other method, the bonus, shows a tinted bonus icon with the label taken from
                // the payment result.
                val bonusIcon = ContextCompat.getDrawable(this@ConfirmNewBuyZaeMapActivity, 2131231126)
                bonusIcon?.setTint(ContextCompat.getColor(this@ConfirmNewBuyZaeMapActivity, 2131099739))
                binding.ivOptionPay.setImageDrawable(bonusIcon)
                binding.tvPaymentTitle.text = getString(2131952720)
                binding.tvPaymentDescription.text = bonusLabelStatic
                binding.ivOptionPay.visibility = View.VISIBLE
            }
        }
    }

    /**
     * When the vehicle carries a park message flagged true, a non-cancelable dialog shows its
     * title and HTML body with accept and cancel actions before anything is sent; otherwise
     * payment proceeds at once.
     */
    override fun onConfirmPayment() {
        if (vehicle?.parkMessage?.hasMessage != null && vehicle?.parkMessage?.hasMessage!!) {
            val alarmText = vehicle?.parkMessage?.title
            val message = vehicle?.parkMessage?.message
            val acceptText = getString(2131952387)
            val cancelText = getString(R.string.cancel)
            val negativeCallback = MultiCallback(11)
            val positiveCallback = ActionCallback(this, 7)
            val alert = ErrorDialog(this)
            alert.title = alarmText
            // The message is parsed as HTML so markup in it renders in the dialog.
            alert.message = Html.fromHtml(message)
            alert.positiveText = acceptText
            alert.negativeText = cancelText
            alert.showPositiveButton()
            alert.showNegativeButton()
            alert.onPositive = positiveCallback
            alert.onNegative = negativeCallback
            alert.cancelable = false
            alert.canceledOnTouchOutside = false
            this.dialog = alert
            alert.show()
        } else this.proceedWithPayment()
    }

    /**
     * Restores touch and the button, then makes the same default selections as onRateClick,
     * with noIndex so no chooser dialog appears.
     */
    override fun onParkingOptionsLoaded(response: ParkingOptionResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val btBuyZae = binding.btBuyZae
        ViewUtils.setButtonEnabled(btBuyZae, true)
        val data = response.response
        data?.paymentOption?.let { options ->
            appPreferenceHelper.savePaymentOptions(options)
            selectedPaymentOption = options.firstOrNull { it.defaultOption == true }
            selectedPaymentOption?.let {
                onPaymentOptionClick(noIndex, it)
                it.ratesOption?.forEach { rateOption ->

                    rateOption.rates?.firstOrNull { rate -> rate.defaultRate == true }?.let { rate ->
                        onRateClick(noIndex, rate)
                    }
                }
            }
        }
        //Obtendo os horarios associado a essa zona solicitada
        val responsePaken = appPreferenceHelper.getPaymentOptions()
        // As in onRateClick, the list is refilled from storage, so when the response had no
        // options the earlier stored options remain.
        responsePaken?.let { parkingOptionAdapter.updateItems(it) }
    }

    /**
     * Styles the map and draws every sector from stored info as a clickable geodesic polyline. A
     * vehicle with an active sector skips the map step and loads its rates directly. The camera is
     * then centred and the location layer turned on when permitted.
     */
    override fun onMapReady(mGoogleMap: GoogleMap) {

        this.mMap = mGoogleMap
        val response = appPreferenceHelper.info()

        // A missing style string gives a null style, which clears any custom style.
        val mapStyle = response?.response?.sector?.style?.let { MapStyleOptions(it) }

        mGoogleMap.setMapStyle(mapStyle)
        selectedPolylineSector = appPreferenceHelper.info()?.response?.sector

        // Envia a configuração de UI do mapa pelo delegate
        val uiSettings = mMap.uiSettings
        // Turns the zoom controls on.
        uiSettings.isZoomControlsEnabled = true
        /* library half (UiSettings.setZoomControlsEnabled(true) inlined: the delegate parcel with
           transaction code 1; the served maps library does this work): kept out of compilation
        try {
            val delegate = uiSettings.delegate as UiSettingsDelegate
            val parcel = delegate.obtainData()
            parcel.writeInt(1)
            delegate.transact(parcel, 1)
        } catch (e: RemoteException) {
            throw RuntimeRemoteError(3, e)
        }
        */

        unselectedColor = selectedPolylineSector?.colorUnselected!!
        // Colors, width, zoom and sector list are read with !!, so stored info without them throws
        // here.
        selectedColor = selectedPolylineSector?.colorSelected!!
        val grupos = selectedPolylineSector?.sectors!!

        // Each shape is decoded, drawn in the initial color and tagged with its description and
        // token so clicks and requests can read them back from the tag.
        for (secShape in grupos) {

            val points = PolylineDecoder.decodePolyline(secShape.polyline.orEmpty())

            val polylineOptions = PolylineOptions()
            polylineOptions.clickable(true)
            polylineOptions.width(selectedPolylineSector?.width!!)
            polylineOptions.color(Color.parseColor(selectedPolylineSector?.inicialColor))
            polylineOptions.geodesic(true)
            polylineOptions.addAll(points)
            val polyline = mMap.addPolyline(polylineOptions)

            polyline.setTag(ItemPolyline(secShape.description, secShape.sectorToken, null))
            polylines.add(polyline)
        }

        // An active sector opens the rate section at once: that sector is drawn in the selected
        // color, becomes selectedPolyline and has its rates requested, with no map tap needed.
        if (vehicle?.usage != null && vehicle?.usage?.sector?.hasSector == true) {
            val currentSector = vehicle?.usage?.sector
            animateArrow(binding.tvArrowDownMap, true)
            binding.clMap.visibility = View.GONE
            binding.clOptionRate.visibility = View.VISIBLE
            binding.clSectorInfo.visibility = View.VISIBLE
            binding.tvLocal.text = currentSector?.description
            val path = vehicle?.usage?.sector?.polyline
            val zoneShape = PolylineDecoder.decodePolyline(path.orEmpty())
            val polylineOptionsZone = PolylineOptions()
            polylineOptionsZone.clickable(true)
            polylineOptionsZone.width(selectedPolylineSector?.width!!)
            polylineOptionsZone.color(Color.parseColor(selectedPolylineSector?.colorSelected))
            polylineOptionsZone.geodesic(true)
            polylineOptionsZone.addAll(zoneShape)
            val polylineZone = mMap.addPolyline(polylineOptionsZone)
            polylineZone.setTag(ItemPolyline(currentSector?.description, currentSector?.sectorToken, null))
            polylines.add(polylineZone)
            selectedPolyline = polylineZone
            requestRates(currentSector?.sectorToken.toString())
        }

        // Only an exact 0.0 latitude switches to the configured coordinates; longitude tests the
        // same latitude, so both values come from one source.
        val latitude = if (PlataformaMobcApplication.currentLocation?.latitude == 0.0) {
            appPreferenceHelper.configuration().latitude
        } else {
            PlataformaMobcApplication.currentLocation?.latitude
        }

        val longitude = if (PlataformaMobcApplication.currentLocation?.latitude == 0.0) {
            appPreferenceHelper.configuration().longitude
        } else {
            PlataformaMobcApplication.currentLocation?.longitude
        }

        mMap.moveCamera(
            com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(LatLng(latitude!!, longitude!!), selectedPolylineSector?.mapZoom!!))

        mMap.setOnPolylineClickListener(this)

        // With neither fine nor coarse location permission the method returns; the map stays
        // usable without the my-location layer.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        } else {
            mMap.isMyLocationEnabled = true
        }
    }

    override fun showOpenRates(response: OpenRateResponse) {
    }

    /**
     * Every failing request ends here: the button is re-enabled, touches are unblocked and an
     * error dialog is built from the message.
     */
    override fun showError(error: ErrorMessage) {
        ViewUtils.setButtonEnabled(binding.btBuyZae, true)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        this.dialog = DialogUtils.createDefaultErrorDialog(this, error)

        // The dialog is shown only while the window has focus; otherwise it is kept in dialog
        // without being shown.
        if (hasWindowFocus()) {
            this.dialog?.show()
        }

        binding.btBuyZae.text = getString(R.string.confirm)
    }

    /**
     * While loading, the spinner shows and the button text is emptied so the two do not overlap;
     * afterwards the confirm text returns.
     */
    override fun showLoading(z: Boolean) {
        if (z) {
            binding.pbLoading.visibility = View.VISIBLE
            binding.btBuyZae.text = ""
        } else {
            binding.pbLoading.visibility = View.GONE
            binding.btBuyZae.text = getString(R.string.confirm)
        }
    }

    // These screens have no pull-to-refresh; the rates presenter's refresh state is not shown.
    override fun setRefreshing(refreshing: Boolean) {}

    // The parking presenter's overlay is the screen's loading overlay.
    override fun onOverlayUpdate(show: Boolean) = showProgress(show)

    /**
     * Toggles the full-screen loading overlay from the layout.
     */
    override fun showProgress(z: Boolean) {
        if (z) {
            binding.loadingOverlay.container.visibility = View.VISIBLE
        } else {
            binding.loadingOverlay.container.visibility = View.GONE
        }
    }

    /**
     * Saves the user and vehicle list from the response, then applies the vehicle's alarm settings
     * and finishes. Static state is cleared whether the alarm step succeeds or throws.
     */
    override fun onParkingActivated(response: ActivateParkingResponse) {
        response.response?.user?.let { user -> appPreferenceHelper.saveUser(user) }
        response.response?.vehicles?.let { history -> appPreferenceHelper.saveVehicles(history) }

        try {
            // Scans the saved vehicles for the plate of this vehicle; the last match wins, and no
            // match leaves currentAlarm null.
            val size = appPreferenceHelper.vehicles().size
            var currentAlarm: Vehicle? = null
            for (i in 0 until size) {
                if (appPreferenceHelper.vehicles()[i].licensePlate == vehicle?.licensePlate) {
                    currentAlarm = appPreferenceHelper.vehicles()[i]
                }
            }
            // Alarm settings are stored per plate; when none exist a default AlarmSettings for the
            // plate is built, and with no plate at all the alarm step is skipped.
            var h = (appPreferenceHelper.alarmSettings() as Map<*, *>)[vehicle?.licensePlate] as AlarmSettings?
            if (h == null) h = vehicle?.licensePlate?.let { AlarmSettings(it, 0, 30, false) }
            // The scheduler gets the preference helper before updateVehicleSettings, which may
            // save through it.
            VehicleAlarmScheduler.appPreferenceHelper = appPreferenceHelper
            if (h != null) {
                updateVehicleSettings(h, currentAlarm)
            }

            this@ConfirmNewBuyZaeMapActivity.finish()
            clearState()
        } catch (ex: Exception) {
            // Any exception in the alarm step still finishes the screen and clears the shared
            // state.
            this@ConfirmNewBuyZaeMapActivity.finish()
            clearState()
        }
    }

    /**
     * Unblocks the screen and clears the shared choices, then opens the debit page from the
     * response URL in the browser screen.
     */
    override fun onDebitResponse(response: DebitoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val btBuyZae = binding.btBuyZae
        ViewUtils.setButtonEnabled(btBuyZae, true)
        clearState()

        val source = response.response!!.url
        val bundle = Bundle().apply {
            putString("url", source)
            putString("title", getString(R.string.confirm))
        }

        // A RESULT_OK from this browser request finishes the activity in onActivityResult.
        this@ConfirmNewBuyZaeMapActivity.launchForResultWithExtras(BrowserActivity::class.java, Constants.REQUEST_BROWSER, bundle)

    }

    /**
     * Unblocks the screen, saves the returned rates and refills the rate list from storage.
     */
    override fun showRates(response: RateResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val btBuyZae = binding.btBuyZae
        ViewUtils.setButtonEnabled(btBuyZae, true)
        val status = response.response

        status?.rates?.let { rates ->
            appPreferenceHelper.saveRates(rates)
        }
        appPreferenceHelper.rates()
        val rates = appPreferenceHelper.rates()
        // The adapter's own item list is cleared and refilled in place, then the whole list is
        // redrawn; rates absent from the response leave the stored ones listed.
        rates?.zaeRates?.let { rateOption ->
            @Suppress("UNCHECKED_CAST")
            val lstType = rateOptionAdapter.items as ArrayList<Any?>
            lstType.clear()
            lstType.addAll(rateOption)
            rateOptionAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A session error asks the session presenter to renew with the stored refresh token; the
     * result comes back in onSessionRefreshed.
     */
    override fun onSessionError(throwable: String) {
        val email = appPreferenceHelper.getRefreshToken()
        presenterSession.renewSession(email)
    }

    /** A renewed session resends nothing: the user confirms again. */
    override fun onSessionRefreshed(success: Boolean) {}

    /**
     * Handles results from the payment method screen, the rate screen, the browser and place
     * autocomplete, then recomputes whether confirm is allowed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Labels are loaded first because the card branch of showPaymentMethod reads them.
        loadPaymentTypeLabels()
        if (Constants.REQUEST_PAYMENT_METHOD == requestCode) {
            if (data != null) {
                if (data.hasExtra(Constants.EXTRA_PAYMENT_METHOD)) {

                    // Each method maps to the one-letter code proceedWithPayment routes on: credit
                    // "A", wallet "E", card "C", billet "D", and any other method "B".
                    this.paymentMethod = data.getSerializableExtra(Constants.EXTRA_PAYMENT_METHOD) as PaymentMethodsEnum
                    updateRateLabels()
                    when (this.paymentMethod) {
                        PaymentMethodsEnum.CREDIT -> {
                            paymentMethodCode = "A"
                            showPaymentMethod(PaymentMethodsEnum.CREDIT)
                        }
                        PaymentMethodsEnum.WALLET_RENVAVEX -> {
                            paymentMethodCode = "E"
                            showPaymentMethod(PaymentMethodsEnum.WALLET_RENVAVEX)
                        }
                        PaymentMethodsEnum.CARD -> {
                            paymentMethodCode = "C"
                            // For a card, the chosen card and its credit or debit type are stored
                            // in companion fields read by showPaymentMethod and
                            // proceedWithPayment.
                            selectedCard = data.getParcelableExtra(Constants.EXTRA_CREDIT_CARD)
                            paymentType = data.getSerializableExtra(Constants.EXTRA_PAYMENT_TYPE) as TypePaymentEnum
                            showPaymentMethod(PaymentMethodsEnum.CARD)
                        }
                        PaymentMethodsEnum.BILLET -> {
                            paymentMethodCode = "D"
                            showPaymentMethod(PaymentMethodsEnum.BILLET)
                        }
                        else -> {
                            // The fallback case is shown as the bonus method with the bonus label
                            // from the result, or "" when absent.
                            paymentMethodCode = "B"
                            bonusLabelStatic = data.getStringExtra(Constants.EXTRA_BONUS_LABEL) ?: ""
                            showPaymentMethod(PaymentMethodsEnum.BONUS)
                        }
                    }
                }
            }
        } else if (Constants.REQUEST_RATE == requestCode && data != null) {
            if (data.hasExtra(Constants.EXTRA_RATE)) {

                // The returned rate goes to both the companion field and selectedRate; a result
                // without a rate value opens the error dialog below.
                selectedRateStatic = data.getParcelableExtra(Constants.EXTRA_RATE)
                updateRateLabels()
                val newRate = selectedRateStatic
                selectedRate = newRate

                if (newRate != null) {

                    val languages = this@ConfirmNewBuyZaeMapActivity.screenLanguages?.firstOrNull { it.name == "PARKING_OPTION" }
                    val parkingOptionTitle = languages?.title ?: getString(R.string.select_parking_option)
                    val parkingOptionSubtitle = languages?.description ?: getString(R.string.select_map_point_details)

                    // A title or subtitle equal to "default" is replaced by the parking option
                    // texts; for example a rate titled "default" shows the "PARKING_OPTION" title
                    // or the select_parking_option string.
                    binding.tvRateTitle.text = (if (newRate.title != "default") newRate.title else parkingOptionTitle).toString()
                    binding.tvRateSubtitle.text = (if (newRate.subtitle != "default") newRate.subtitle else parkingOptionSubtitle).toString()
                    // A rate of type "T" or an empty payment code keeps confirm disabled.
                    val enabled = selectedRate?.type != "T" && paymentMethodCode != ""
                    ViewUtils.setButtonEnabled(binding.btBuyZae, enabled)
                } else {
                    // A null rate shows a non-cancelable dialog with only the positive button,
                    // shown only while the window has focus.
                    val alarmIcon = ContextCompat.getDrawable(this@ConfirmNewBuyZaeMapActivity, R.drawable.subtract_1)
                    val title = getString(2131951678)
                    val message = getString(2131952476)

                    val alert = ErrorDialog(this@ConfirmNewBuyZaeMapActivity)
                    alert.icon = alarmIcon
                    alert.title = title
                    alert.message = message
                    alert.showPositiveButton()
                    alert.cancelable = false
                    alert.canceledOnTouchOutside = false
                    dialog = alert

                    if (hasWindowFocus()) {
                        dialog?.show() // Show the alert dialog
                    }
                }
            }

        }

        // Runs after every result: the button needs a non-empty rate id, a payment code and a rate
        // type other than "T". A null rate id throws on the !!.
        selectedRate?.let { rate ->
            val enabled = rate.id!!.isNotEmpty() && paymentMethodCode.isNotEmpty() && rate.type != "T"
            ViewUtils.setButtonEnabled(binding.btBuyZae, enabled)
        }

        // Finishing after a successful browser result closes the purchase flow once the debit page
        // is done.
        if (RESULT_OK == resultCode && Constants.REQUEST_BROWSER == requestCode) {
            finish()
        }

        // Only a successful place result is read; the camera moves to its coordinates at the
        // sector zoom when the place has a location.
        if (requestCode == placeRequestCode && resultCode == RESULT_OK) {
            val place = Autocomplete.getPlaceFromIntent(data!!)
            val latLng = place.latLng
            if (latLng != null) {
                val cameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, selectedPolylineSector?.mapZoom!!)
                // Mover a câmera para a localização escolhida
                mMap.moveCamera(cameraUpdate)
            }
        }
    }

    /**
     * Clears the shared choices before leaving so the next visit does not start with this
     * purchase's rate, card or code.
     */
    override fun onBackPressed() {
        clearState()
        super.onBackPressed()
    }

    /**
     * Inflates the layout, builds the injected presenters and points each back at this activity,
     * sets up the two option lists and click handlers, reads intent extras, and starts
     * asynchronous map loading. Places is set up only when a key is stored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ConfirmNewBuyZaeMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val provider = AppComponent().apply {
            activityModule = AppModule(this@ConfirmNewBuyZaeMapActivity)
        }.build()

        presenter = RequestPresenter2(14)
        debitPresenter = provider.provideStorage()
        boletoPresenter = BoletoPresenter(boleto.BoletoInteractor())
        ratePresenter = provider.provideNotifier()
        parkingPresenter = RequestPresenter2(15)
        appPreferenceHelper = provider.providePreferenceHelper()
        presenterSession = ProviderUtils.provide(provider.reminderFactory)

        presenter = provider.provideVehicleApi()
        ratePresenter = provider.provideNotifier()
        parkingPresenter = provider.provideMapper()
        debitPresenter = provider.provideStorage()
        // Each presenter gets this activity as view and context, so their results arrive in the
        // callbacks above.
        presenterSession.view = this@ConfirmNewBuyZaeMapActivity
        presenterSession.context = this@ConfirmNewBuyZaeMapActivity

        presenter.pendingRequest = this@ConfirmNewBuyZaeMapActivity
        presenter.context = this@ConfirmNewBuyZaeMapActivity
        debitPresenter.attachView(this@ConfirmNewBuyZaeMapActivity)
        debitPresenter.context = this@ConfirmNewBuyZaeMapActivity
        boletoPresenter.view = this@ConfirmNewBuyZaeMapActivity
        boletoPresenter.context = this@ConfirmNewBuyZaeMapActivity
        ratePresenter.attachView(this@ConfirmNewBuyZaeMapActivity)
        ratePresenter.attachContext(this@ConfirmNewBuyZaeMapActivity)
        parkingPresenter.view = this@ConfirmNewBuyZaeMapActivity
        parkingPresenter.context = this@ConfirmNewBuyZaeMapActivity

        // Animations are loaded before the animateArrow call below, which starts one of them.
        expandAnimation = AnimationUtils.loadAnimation(this@ConfirmNewBuyZaeMapActivity, R.anim.expand_scroll_up)
        collapseAnimation = AnimationUtils.loadAnimation(this@ConfirmNewBuyZaeMapActivity, R.anim.collapse_scroll_down)

        val config = appPreferenceHelper.info()?.response?.configuration
        // The place search button appears only when a non-empty Places API key is stored.
        if (!config?.placesApiKey.isNullOrEmpty()) binding.ibSearchPlace.visibility = View.VISIBLE
        else binding.ibSearchPlace.visibility = View.GONE

        binding.ibSearchPlace.setOnClickListener(ConfirmBuyZaeMapClickListener(this, 3))

        binding.loadingOverlay.container.visibility = View.GONE
        binding.ibBack.setOnClickListener(ConfirmBuyZaeMapClickListener(this, 5))

        animateArrow(binding.tvArrowDownMap, false)
        binding.tvParkingLimit.text = getString(R.string.select_one_or_both_parking_limit_options)
        binding.tvPlate.text = vehicle?.licensePlate
        // The vehicle type letter picks the icon; "D" and "F" share one, and any other type uses
        // the default.
        vehicle?.type?.let {
            val vehicleIcon = when (it) {
                "B" -> 2131231241
                "D" -> 2131231356
                "F" -> 2131231356
                "M" -> 2131231228
                else -> 2131231087
            }

            binding.ivVehicleType.setImageResource(vehicleIcon)
        }

        val parkingOptionDecoration = DividerItemDecoration(this@ConfirmNewBuyZaeMapActivity, DividerItemDecoration.VERTICAL)
        // The parking option list sends taps to onPaymentOptionClick through
        // PaymentOptionListener.
        parkingOptionAdapter = MultiViewAdapter(
            ArrayList<Any>(),
            this@ConfirmNewBuyZaeMapActivity as BaseActivity,
            this@ConfirmNewBuyZaeMapActivity as PaymentOptionListener
        )

        binding.rvParkingOptions.adapter = parkingOptionAdapter
        binding.rvParkingOptions.addItemDecoration(parkingOptionDecoration)
        ListUtils.setNoItemAnimator(binding.rvParkingOptions)
        binding.rvParkingOptions.setHasFixedSize(true)
        applicationContext
        binding.rvParkingOptions.setLayoutManager(LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false))

        val rateOptionDecoration = DividerItemDecoration(this@ConfirmNewBuyZaeMapActivity, DividerItemDecoration.VERTICAL)
        // The rate list sends taps to onRateClick through RateListener.
        rateOptionAdapter = MultiViewAdapter(
            ArrayList<Any>(),
            this@ConfirmNewBuyZaeMapActivity as BaseActivity,
            this@ConfirmNewBuyZaeMapActivity as RateListener
        )

        binding.rvRateOptions.adapter = rateOptionAdapter
        binding.rvRateOptions.addItemDecoration(rateOptionDecoration)
        ListUtils.setNoItemAnimator(binding.rvRateOptions)
        binding.rvRateOptions.setHasFixedSize(true)
        applicationContext
        binding.rvRateOptions.setLayoutManager(LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false))

        binding.clMapHeader.setOnClickListener(ConfirmBuyZaeMapClickListener(this, 6))
        binding.btSelectSector.setOnClickListener(ConfirmBuyZaeMapClickListener(this, 7))
        binding.clOptionRate.setOnClickListener(ConfirmBuyZaeMapClickListener(this, 8))
        binding.clPayments.setOnClickListener(ConfirmBuyZaeMapClickListener(this, 9))
        binding.clRateHeader.setOnClickListener(ConfirmBuyZaeMapClickListener(this, 10))

        // The "15" shown in the alarm label is the same value passed to scheduleAlarm.
        binding.tvAlarmLabel.text = getString(R.string.alarme_label, "15")
        binding.clAlarm.setOnClickListener(ConfirmBuyZaeMapClickListener(this, 0))
        binding.btBuyZae.setOnClickListener(ConfirmBuyZaeMapClickListener(this, 1))

        screenLanguages = appPreferenceHelper.screenLanguages()

        val alarmInfo = this@ConfirmNewBuyZaeMapActivity.screenLanguages?.firstOrNull { it.name == "ALARM_INFO" }

        binding.ivAlarmInfo.setOnClickListener(InfoClickListener(27, this, alarmInfo))

        binding.btCancel.setOnClickListener(ConfirmBuyZaeMapClickListener(this, 4))

        val intent = intent
        if (intent.hasExtra(Constants.EXTRA_LOCATION)) {
            getIntent().getParcelableExtra<LatLng>(Constants.EXTRA_LOCATION)
        }
        val intentParams = getIntent()
        // The target location is optional; without it the debit request sends "0.0" coordinates.
        if (intentParams.hasExtra(Constants.EXTRA_TARGET_LOCATION)) targetLocation = getIntent().getParcelableExtra(Constants.EXTRA_TARGET_LOCATION)

        val supportMapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The map loads asynchronously and calls onMapReady, which assigns mMap and draws the
        // sectors.
        supportMapFragment.getMapAsync(this@ConfirmNewBuyZaeMapActivity)

        val apiKeyPlaces: String? = appPreferenceHelper.info()?.response?.configuration?.placesApiKey

        // Places is initialised only once per process and only with a non-empty key.
        if (!Places.isInitialized() && apiKeyPlaces != null && apiKeyPlaces.isNotEmpty()) {
            Places.initialize(applicationContext, apiKeyPlaces)
            Places.createClient(this)
        }

        // The autocomplete fragment must exist in the layout; a null result throws on the !!.
        val autocompleteFragment = supportFragmentManager.findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment?
        autocompleteFragment!!.setPlaceFields(listOf(Place.Field.ID, Place.Field.NAME))
        autocompleteFragment.setOnPlaceSelectedListener(PlaceSelectionHandler())
    }

    /**
     * Dismisses the most recent dialog so none stays attached to a paused screen.
     */
    override fun onPause() {
        super.onPause()
        val alert = dialog
        if (alert != null) alert.dismiss()

    }

    /**
     * Reloads the credit and debit labels, which clearState empties.
     */
    override fun onResume() {
        super.onResume()
        loadPaymentTypeLabels()

    }

    /**
     * Clears the main presenter's disposable bag on each stop.
     */
    override fun onStop() {
        super.onStop()
        (presenter.disposables as DisposableBag).clear()
    }

    /**
     * Unblocks the screen, saves the boleto data, resets the shared history search and opens the
     * barcode screen.
     */
    override fun onBoletoSuccess(response: BoletoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val btBuyZae = binding.btBuyZae
        ViewUtils.setButtonEnabled(btBuyZae, true)
        response.response.boleto?.let { invoice ->
            appPreferenceHelper.saveBoleto(response)
        }

        val modelProvider = ViewModelProvider(this)
        val modelClass = HistoryViewModel::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key follows ViewModelProvider's default key format, so this returns the same
        // HistoryViewModel instance as get(Class) would in this activity.
        val viewModel = modelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass.java)
        viewModel.searchItem.setValue("")
        appPreferenceHelper.saveBoletoResponse(response)
        // The barcode screen is launched only when the intent can be resolved.
        launchIfResolvable(BarcodeActivity::class.java)

    }

    /**
     * Rotates the view from 0 to 180 degrees over animationDuration; animateArrow uses it to
     * collapse.
     */
    fun rotate_AntiClockwise(view: View) {
        val rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f)
        rotateAnimator.duration = animationDuration
        rotateAnimator.start()
    }

    /**
     * Rotates the view from 180 back to 0 degrees; animateArrow uses it to expand.
     */
    fun rotate_Clockwise(view: View) {
        val rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 180f, 0f)
        rotateAnimator.duration = animationDuration
        rotateAnimator.start()
    }

    fun onAlarmToggled(z: Boolean) {
    }

    /**
     * Selects a tapped sector line: recolors all lines, stores the selection, shows its name,
     * centres the camera on its first vertex and requests its rates.
     */
    override fun onPolylineClick(polyline: Polyline) {
        for (groundOverlay in polylines)
            // Only the tapped line gets the selected color; every other line, including a previous
            // selection, goes back to the unselected color.
            groundOverlay.setColor(Color.parseColor(if (groundOverlay == polyline) selectedColor else unselectedColor))
        selectedPolyline = polyline
        binding.btSelectSector.isEnabled = true
        // Every drawn polyline is tagged with an ItemPolyline in onMapReady, so this cast reads
        // its description and token.
        val itemPolyline = polyline.tag as ItemPolyline
        val sectorName = itemPolyline.description
        binding.tvSectorName.text = sectorName
        binding.tvLocal.text = sectorName
        mMap.moveCamera(
            com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(polyline.points[0] as LatLng, selectedPolylineSector?.mapZoom!!))
        requestRates(itemPolyline.sectorToken.toString())
    }

    /**
     * Card options build parallel lists of display names and card types from cardsAccepted. A list
     * tap then asks the user to choose a type, while a programmatic call picks one and fills the
     * header. Non-card options are applied directly with code "A".
     */
    override fun onPaymentOptionClick(adaptPosition: Int, paymentOption: PaymentOption) {
        selectedPaymentOption = paymentOption
        if (paymentOption.isCard == true) {
            val paymentTypesDisplay = ArrayList<String>()
            val paymentTypeMapping = ArrayList<TypePaymentEnum>()
            // Matching ignores case: ["Credit","DEBIT"] gives names [credit_card, debit_card] and
            // types [CREDIT, DEBIT]; other entries are skipped.
            paymentOption.cardsAccepted?.let { paymentTypesStrings ->
                paymentTypesStrings.forEach { tp ->
                    if (tp.lowercase(Locale.ROOT) == "credit".lowercase(Locale.ROOT)) {
                        paymentTypesDisplay.add(getString(R.string.credit_card))
                        paymentTypeMapping.add(TypePaymentEnum.CREDIT)
                    }
                    if (tp.lowercase(Locale.ROOT) == "debit".lowercase(Locale.ROOT)) {
                        paymentTypesDisplay.add(getString(R.string.debit_card))
                        paymentTypeMapping.add(TypePaymentEnum.DEBIT)
                    }
                } }
            // An option with no cardsAccepted list offers credit only.
            if (paymentOption.cardsAccepted == null) {
                paymentTypesDisplay.add(getString(R.string.credit_card))
                paymentTypeMapping.add(TypePaymentEnum.CREDIT) }
            // The first type is the preset; a list that held neither credit nor debit is empty,
            // and indexing it throws.
            selectedPaymentType = paymentTypeMapping[0]
            // A real list position opens the chooser with nothing pre-checked; the listeners
            // handle the choice and the confirmation.
            if (noIndex != adaptPosition) {
                val builder = MaterialAlertDialogBuilder(this@ConfirmNewBuyZaeMapActivity, 2132017154)
                builder.setTitle(getString(2131952419))
                builder.setNegativeButton(getString(R.string.cancel), null)
                builder.setPositiveButton(getString(2131952387), PaymentTypeConfirmListener(adaptPosition, this, paymentOption, 2))
                builder.setSingleChoiceItems(paymentTypesDisplay.toTypedArray<CharSequence>(), -1, PaymentTypeChoiceListener(this@ConfirmNewBuyZaeMapActivity, paymentTypeMapping, 1))
                builder.show()
            } else {
                // On the programmatic path (adaptPosition == noIndex), debitDefault picks DEBIT
                // when it is accepted, whatever its place in cardTypes; otherwise the first entry.
                val typeIndex = if (paymentOption.debitDefault == true) paymentTypeMapping.indexOf(TypePaymentEnum.DEBIT).coerceAtLeast(0) else 0
                // For example, cardsAccepted ["credit","debit"] with debitDefault true gives index
                // 1 and DEBIT, while ["credit"] gives indexOf -1, raised to 0, so CREDIT.
                selectedPaymentType = paymentTypeMapping[typeIndex]
                paymentType = paymentTypeMapping[typeIndex]
                // Code "C" routes confirmation to the card branch, where a DEBIT type creates a
                // debit and CREDIT activates parking.
                paymentMethodCode = "C"
                paymentOptionId = paymentOption.token ?: ""
                // The header reads the option title, " - " and the label for the chosen type, for
                // example the title followed by the credit_card string for CREDIT.
                binding.tvPaymentTitle.text = paymentOption.title + " - " + paymentTypeLabelsStatic[selectedPaymentType.key]
                selectedPaymentOption = paymentOption
                binding.tvPaymentDescription.text = paymentOption.description

                paymentOption.icon?.let { icon ->
                    android.support.v4.media.session.SharedOutlines.checkedImageLoad(binding.ivOptionPay, "imageView", icon, "url", icon)
                        .into(binding.ivOptionPay)
                }
                // The rate option toggles are rebuilt from scratch for this option, each titled
                // from its rate option.
                paymentOption.ratesOption?.let { rateOptions ->
                    binding.tgRateOptions.removeAllViews()
                    // With selection required, the group keeps one toggle checked once any is
                    // chosen.
                    binding.tgRateOptions.isSelectionRequired = true
                    rateOptions.forEachIndexed { index, rateOption ->
                        val button = layoutInflater.inflate(
                            R.layout.material_button_single_toggle_item,
                            binding.tgRateOptions,
                            false
                        ) as MaterialButton
                        // The button id is the index, so a checked id maps straight back to its
                        // place in ratesOption.
                        button.id = index
                        button.text = rateOption.title
                        binding.tgRateOptions.addView(button)
                    }
                }
            }
        } else {
            // The non-card path sets the option title, then shows the option and its confirm
            // controls.
            binding.tvPaymentTitle.text = paymentOption.title
            showPaymentOption(adaptPosition, paymentOption)
            // Code "A" makes proceedWithPayment activate parking directly, the same as a credit
            // choice from the payment screen.
            paymentMethodCode = "A"
            animateArrow(binding.tvArrowDown, true)
            animateArrow(binding.ivSelectOption, true)
            // On the programmatic path the rate is marked as not chosen by the user, and the
            // confirm controls are shown again.
            if (adaptPosition == noIndex) {
                rateSelected = false
                showConfirmButtons(true)
            }
        }
    }

}
