/*
 * Confirms the purchase of a parking rate for one vehicle. On each resume it loads the payment
 * options from the server, and the user picks a payment option and a rate. The buy button then
 * sends a debit, boleto or activation request, chosen by the payment code in carRate. The
 * presenters wired in onCreate report back through the view callbacks below, which restore touch
 * and the buy button after a request path has disabled them. Selection state is split between
 * instance fields (rate, paymentOption, idRate, token) and companion fields, which outlive the
 * activity until resetStatics clears them.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import app.presenter.RequestPresenter2
import app.json.types.PreferenceStore
import disposables.DisposableBag
import app.adapters.MultiViewAdapter
import app.maps.listeners.VehicleAlarmScheduler
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.base.BaseActivity
import boleto.BoletoView
import boletoapi.BoletoRequest
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import app.parking.ParkingView
import app.tabs.RateView
import app.parking.ActivateParkingView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import databinding.ActivityConfirmNewBuyZaeBinding
import app.debit.DebitView
import app.buyrate.handlers.PaymentHost
import f2.di.AppComponentBuilder as AppComponent
import app.payment2.PaymentConfirmFragment
import enuns.ParkingTypeEnum as ParkingType
import enuns.PaymentMethodsEnum
import enuns.TypePaymentEnum
import java.util.Locale
import ui.adapter.PaymentOptionListener
import ui.adapter.RateListener
import modules.ActivityModule
import navigation.NavigationHelper
import parking.request.ParkingLocationParams
import parking.request.ParkingPaymentParams
import payment.DebitRequest
import dialogs.ErrorDialog
import app.presenter.RequestPresenter as BoletoPresenter
import inject.ProviderUtils as SessionProviders
import app.error2.ImageHelpers as RecyclerUtils
import session.PresenterSession
import tokens.TokenInputListener
import ui.ViewUtils as ButtonUtils
import app.ui.helpers.AppUiHelper
import app.ui.helpers.HistoryViewModel as BarcodeViewModel
import utils.Constants
import app.ui.helpers.NetworkUtils
import utils.VehicleAlarm
import app.irregularity.contract.SessionListener

/**
 * One activity is the view for several presenters and the click listener for both adapters. Which
 * interface method is called tells which request or list the event came from.
 */
class ConfirmNewBuyZaeActivity : BaseActivity(), ParkingView, SessionListener, DebitView, ActivateParkingView,
    BoletoView,
    PaymentHost,
    PaymentOptionListener,
    RateListener, RateView, TokenInputListener {

    /**
     * Read once from the "vehicle" extra and null when it is absent. onCreate dereferences
     * vehicle?.usage with !! when no EXTRA_RATE is passed, so that case needs the extra.
     */
    val vehicle: Vehicle? by lazy {
        intent.getParcelableExtra<Vehicle>("vehicle")
    }

    lateinit var binding: ActivityConfirmNewBuyZaeBinding
    /**
     * Set by selectPaymentOption and by the programmatic card path. activateParking sends its
     * token as the payment id, and the toggle listener reads its ratesOption.
     */
    var paymentOption: PaymentOption? = null
    /**
     * Created in onCreate with an empty list and filled by onParkingOptionsLoaded from the options
     * saved in preferences.
     */
    lateinit var parkingOptionAdapter: MultiViewAdapter
    /**
     * Shows the rates of the toggle button that is checked. Nothing fills it until a toggle button
     * is checked.
     */
    private var adapterRate: MultiViewAdapter? = null
    var openAnimation: Animation? = null
    var closeAnimation: Animation? = null

    // Which of the payment and rate panels ConfirmBuyClickListener has open.
    var paymentExpanded = false
    var rateExpanded = false
    private val startCount = 0
    /**
     * Starts at -2 (0 - 2). onParkingOptionsLoaded passes this value as the position when it
     * applies the server default. So position == spinnerCount marks a selection made by code, and
     * any other value, such as a list position from a tap, takes the user branch in onRateClick,
     * selectPaymentOption and onPaymentOptionClick.
     */
    private var spinnerCount: Int = startCount - 2
    private var hasInternet: Boolean = false
    private var sended: Boolean = false
    /**
     * Milliseconds used by the rotate and slide animations below.
     */
    private val duration = 200
    /**
     * Payment method last returned by the payment method screen. updateRateValues reads it to
     * choose between the card and credit price fields.
     */
    private var flag = PaymentMethodsEnum.DEFAULT
    /**
     * Replaced by the EXTRA_PARKING_TYPE_ENUM extra. Its STR is sent in the debit and activation
     * requests, and RENOVAR triggers the renewal rate lookup in onCreate.
     */
    private var typeActivation = ParkingType.ATIVAR
    var language: ScreenLanguages? = null
    private val complement = ""
    /**
     * Card type chosen in the card type dialog. It is copied to typePayment only when that
     * dialog's positive button is pressed.
     */
    private var typeSelected = TypePaymentEnum.CREDIT
    /**
     * Taken from EXTRA_CURRENT_LOCATION. When it is null, every request built here sends "0.0" for
     * both coordinates.
     */
    var location: LatLng? = null

    /**
     * These fields live in the class, not the instance, so a new instance of this screen sees the
     * values left by the previous one until resetStatics runs.
     */
    companion object {
        /**
         * Bonus description from the payment method screen, shown by the fallback branch of
         * showPaymentMethod.
         */
        var description = ""
        /**
         * Rate returned by the rate screen. onCreate prefers it over rate, and the boleto request
         * sends its id, not rate's.
         */
        var ratePref: Rate? = null

        // Code of the selected payment method: A, B, C, D or E
        var carRate = ""
        /**
         * With payment code "C", DEBIT sends a debit request and any other type sends an
         * activation request.
         */
        var typePayment = TypePaymentEnum.CREDIT
        /**
         * Card returned by the payment method screen. showPaymentMethod shows its number and, when
         * the image text is non-empty, loads its image.
         */
        var cardPagarme: CreditCard? = CreditCard()
        var cards = ArrayList<Any>()

        // Suffix with the card type label shown after the card number
        var value = ""
        var mTipo = ""

        // Card type labels keyed by the type value ("credit", "debit")
        var mLocais = LinkedHashMap<String, String>()
        var paymentFlag = PaymentMethodsEnum.DEFAULT
        var local = "0"

        @JvmStatic
        fun resetStatics() {
            description = ""
            ratePref = null
            carRate = ""
            typePayment = TypePaymentEnum.CREDIT
            cardPagarme = CreditCard()
            cards = ArrayList()
            paymentFlag = PaymentMethodsEnum.DEFAULT
            local = "0"
            value = ""
            mTipo = ""
            mLocais = LinkedHashMap()
        }
    }

    /**
     * Token of the chosen card option. The debit request sends it as the payment id.
     */
    var idRate = ""
    var rate: Rate? = null
    private var dialog: ErrorDialog? = null
    private var user: User? = null
    private var languages: ArrayList<ScreenLanguages>? = null
    private var bodyDebt: DebitRequest? = null
    /**
     * CVV entered in onTokenEntered. activateParking sends it; when no CVV was entered it is
     * empty.
     */
    var token: String = ""
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenter: RequestPresenter2
    lateinit var debitPresenter: RequestPresenter2
    lateinit var boletoPresenter: BoletoPresenter
    lateinit var ratePresenter: RequestPresenter2
    lateinit var parkingPresenter: RequestPresenter2

    lateinit var presenterSession: PresenterSession
    private var activateRequest: ParkingPaymentParams? = null

    /**
     * Left empty, so a renewed session does not resend the request that failed.
     */
    override fun onSessionRefreshed(isSaved: Boolean) {
    }

    /**
     * Applies the alarm switch after a successful activation. When the scheduler's alarmEnabled
     * flag is on, it first cancels the old alarm for the plate if cancelPrevious asks for it. It
     * then schedules a new alarm for the vehicle. When the flag is off, it cancels the alarm for
     * the plate and saves the record unpaused.
     */
    fun setupAlarm(alarm: VehicleAlarm, vehicle: Vehicle?) {
        if (VehicleAlarmScheduler.alarmEnabled) {
            // onCreate sets cancelPrevious on renewal. Clearing it after one cancel keeps later
            // purchases from cancelling again.
            if (VehicleAlarmScheduler.cancelPrevious) {
                VehicleAlarmScheduler.cancelAlarm(this, alarm.licensePlate)
                VehicleAlarmScheduler.cancelPrevious = false
            }
            // The record is marked paused here but is not saved on this branch. saveAlarm runs
            // only on the disabled path.
            alarm.paused = true
            // Flavor-specific alarm advance, in minutes
            val minutes = if ("ufjf" == "zaefozdoiguacu") 5 else 15
            // vehicle!! throws when no stored vehicle matched the plate. onParkingActivated
            // catches that and still finishes the screen.
            VehicleAlarmScheduler.scheduleAlarm(this, vehicle!!, minutes) {
                Log.d("Plataforma", "Alarm scheduled")
            }
            return
        }
        VehicleAlarmScheduler.cancelAlarm(this, alarm.licensePlate)
        alarm.paused = false
        VehicleAlarmScheduler.cancelPrevious = false
        VehicleAlarmScheduler.saveAlarm(alarm)
    }

    /**
     * Writes ratePref's price, then refines it by flag. CARD shows the card total and the original
     * price, struck through when tachado is true. CREDIT replaces the total with totalCredit and
     * hides the card price row. Any other flag leaves only the plain price.
     */
    fun updateRateValues() {
        binding.tvRateTotal.text = ratePref?.price
        if (flag == PaymentMethodsEnum.CARD) {
            binding.tvCardPrice.text = ratePref?.totalCard
            binding.tvOriginalPrice.text = ratePref?.originalValue
            val hasDiscount = ratePref?.tachado
            // A null tachado leaves the strike-through flag as it was. true ORs
            // STRIKE_THRU_TEXT_FLAG in, and false masks it out with its inverse, so the other
            // paint flags are kept.
            if (hasDiscount != null) {
                if (hasDiscount) {
                    binding.tvOriginalPrice.paintFlags =
                        binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    binding.tvOriginalPrice.paintFlags =
                        binding.tvOriginalPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
            }
            binding.clCardPrice.visibility = View.VISIBLE
            // Returning here keeps the CREDIT branch from hiding the row that was just shown.
            return
        }
        if (flag == PaymentMethodsEnum.CREDIT) {
            binding.tvRateTotal.text = ratePref?.totalCredit
            binding.clCardPrice.visibility = View.GONE
        }
    }

    /**
     * Stores the selected rate and, when it is non-null, fills the description and help texts. The
     * buy button is enabled only when both a real rate and a payment code exist. A null rate
     * instead builds an error dialog that cannot be cancelled.
     */
    fun applyRate(selectedRate: Rate?) {
        rate = selectedRate
        var enabled = false
        if (selectedRate != null) {
            val parkingLanguage = languages?.firstOrNull {
                it.name == "PARKING_OPTION"
            }
            val title = parkingLanguage?.title ?: getString(2131952570)
            val text = parkingLanguage?.description ?: getString(2131952360)
            binding.tvRateDescription.text =
                (if (selectedRate.description != "default") selectedRate.description else title).toString()
            binding.tvRateHelp.text =
                (if (selectedRate.help != "default") selectedRate.help else text).toString()
            // Type "T" is the placeholder rate that onCreate builds, so with it the button stays
            // disabled. Example: a rate of type "F" with carRate "" still disables the button.
            if (rate?.type != "T" && carRate != "") {
                enabled = true
            }
            ButtonUtils.setButtonEnabled(binding.btBuyZae, enabled)
            return
        }
        val icon = ContextCompat.getDrawable(this, 2131231026)
        val title = getString(2131951678)
        val message = getString(2131952476)
        val errorDialog = ErrorDialog(this)
        errorDialog.icon = icon
        errorDialog.title = title
        errorDialog.message = message
        errorDialog.showPositiveButton()
        errorDialog.cancelable = false
        errorDialog.canceledOnTouchOutside = false
        dialog = errorDialog
        // Without window focus the dialog is only stored in dialog, where onPause can dismiss it.
        // It is not shown here.
        if (hasWindowFocus()) {
            dialog?.show()
        }
    }

    /**
     * A CVV made only of spaces passes the emptiness check and is stored as an empty string after
     * trim.
     */
    override fun onTokenEntered(cvv: String) {
        if (cvv.isEmpty()) {
            Toast.makeText(this, "Você precisa passar o seu CVV", Toast.LENGTH_SHORT).show()
            return
        }

        this.token = cvv.trim()

        // The confirm sheet opens only after a CVV has been stored, so activateParking can send
        // it.
        showPaymentConfirm()
    }

    /**
     * Runs the buy action once the selections are checked. A missing payment code or rate is
     * flashed and nothing is sent. Otherwise it locks touch and dispatches on carRate: "C" with
     * DEBIT sends a debit request, "D" asks for a boleto, and every other code (the "C" credit
     * case and "A", "B", "E") sends an activation. Finally it copies the alarm switch into the
     * scheduler.
     */
    fun confirmPurchase() {
        val rateId = rate?.id
        // A rate whose id is null or empty counts as not chosen.
        val rateMissing = rateId == null || rateId.isEmpty()
        // Both selections are missing, so both rows are highlighted and nothing is sent.
        if (carRate.isEmpty() && rateMissing) {
            AppUiHelper.highlightView(this, binding.clTypeTicket)
            AppUiHelper.highlightView(this, binding.clOptionRate)
            return
        }
        if (carRate.isEmpty()) {
            // ArgbEvaluator makes the int colours blend per channel, white to the highlight colour
            // and back, over 1500 ms. Without it the values would be blended as plain ints.
            val animator = ObjectAnimator.ofInt(
                binding.clTypeTicket, "backgroundColor",
                Color.WHITE, ContextCompat.getColor(this, 2131099745), Color.WHITE
            )
            animator.duration = 1500L
            animator.setEvaluator(ArgbEvaluator())
            animator.repeatMode = ValueAnimator.REVERSE
            animator.start()
            return
        }
        if (rateMissing) {
            val animator = ObjectAnimator.ofInt(
                binding.clOptionRate, "backgroundColor",
                Color.WHITE, ContextCompat.getColor(this, 2131099745), Color.WHITE
            )
            animator.duration = 1500L
            animator.setEvaluator(ArgbEvaluator())
            animator.repeatMode = ValueAnimator.REVERSE
            animator.start()
            return
        }
        // Touch stays blocked until a response callback or showError clears FLAG_NOT_TOUCHABLE.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val paymentCode = carRate
        var usageId = ""
        if (paymentCode == "C") {
            if (typePayment == TypePaymentEnum.DEBIT) {
                ButtonUtils.setButtonEnabled(binding.btBuyZae, false)
                val userName = appPreferenceHelper.getUser()?.name ?: ""
                val start = startCount.toString()
                val complementText = complement
                // The token sent is the user token when one is stored, otherwise the access token.
                // The same rule is used in every request.
                val deviceId = if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken().orEmpty() else appPreferenceHelper.getUserToken()
                val paymentId = idRate
                val currentRate = rate
                // Reaching this line means rateMissing was false, so rate and its id are both
                // non-null.
                val selectedRateId = if (currentRate != null) currentRate.id!! else ""
                val latitude = location?.latitude?.toString() ?: "0.0"
                val longitude = location?.longitude?.toString() ?: "0.0"
                val plate = vehicle?.licensePlate ?: ""
                val vehicleUsageId = vehicle?.usage?.usageToken
                // usageId is sent as an empty string when the vehicle has no usage token.
                if (!vehicleUsageId.isNullOrEmpty()) {
                    usageId = vehicle?.usage?.usageToken.toString()
                }
                // The arguments are positional, so their order must match the DebitRequest
                // constructor.
                bodyDebt = DebitRequest(
                    start, paymentId, deviceId, userName, selectedRateId, latitude, longitude,
                    plate, usageId, typeActivation.STR, carRate, complementText
                )
                // Hides the soft keyboard from whatever view holds focus before the request goes
                // out.
                val focusedView = currentFocus
                if (focusedView != null) {
                    val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
                }
                val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // Without a connected network, showError gets a message built from string
                // resources, and showError releases the lock and the button.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    // bodyDebt was assigned just above, so it is non-null here. The reply comes to
                    // onDebitResponse.
                    debitPresenter.getDebito(bodyDebt!!)
                } else {
                    val message = ErrorMessage()
                    message.message.userTitle = getString(2131951678)
                    message.message.userMessage = getString(2131952260)
                    showError(message)
                }
            } else {
                // Credit cards are charged by activation, which sends paymentOption's token and
                // the CVV in token.
                activateParking()
            }
        } else if (paymentCode == "D") {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            ButtonUtils.setButtonEnabled(binding.btBuyZae, false)
            val userName = appPreferenceHelper.getUser()?.name ?: ""
            val deviceId = if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken().orEmpty() else appPreferenceHelper.getUserToken()
            // With a null ratePref this sends the text "null" as the rate.
            val rateText = ratePref?.id.toString()
            val boletoRequest = BoletoRequest(deviceId, userName, rateText)
            // Exceptions from the network check or the call are logged and shown as a generic
            // error, which also releases the lock.
            try {
                if (NetworkUtils.isNetworkConnected(this)) {
                    boletoPresenter.generateBoleto(boletoRequest)
                } else {
                    showError(NetworkUtils.createErrorMessage(this))
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
                showError(NetworkUtils.createEmptyErrorMessage(this))
            }
        } else {
            activateParking()
        }
        // Flavor-specific: the alarm is not offered in this flavor
        if ("ufjf" == "zaebarbalha") {
            VehicleAlarmScheduler.alarmEnabled = false
        } else {
            VehicleAlarmScheduler.alarmEnabled = findViewById<SwitchMaterial>(R.id.switch_alarm).isChecked
        }
    }

    /**
     * The buy button and the alarm switch are shown or hidden together, since the literal
     * comparison is false.
     */
    fun showBuyButton(visible: Boolean) {
        binding.btBuyZae.visibility = if (visible) View.VISIBLE else View.GONE
        if ("ufjf" == "zaebarbalha") {
            binding.switchAlarm.visibility = View.GONE
            return
        }
        binding.switchAlarm.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Builds ParkingPaymentParams from the current selection and sends it through presenter. The
     * reply comes to onParkingActivated or showError. The touch lock comes from confirmPurchase,
     * its only caller here.
     */
    fun activateParking() {
        val userName = appPreferenceHelper.getUser()?.name ?: ""
        ButtonUtils.setButtonEnabled(binding.btBuyZae, false)
        val plate = vehicle?.licensePlate ?: ""
        val latitude = location?.latitude?.toString() ?: "0.0"
        val longitude = location?.longitude?.toString() ?: "0.0"
        val currentRate = rate
        val rateId = if (currentRate != null) currentRate.id.toString() else ""
        val deviceId = if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken().orEmpty() else appPreferenceHelper.getUserToken()
        // A null usage token becomes the text "null" here, unlike the debit path, which sends "".
        val usageId = vehicle?.usage?.usageToken.toString()
        val parkingType = typeActivation.STR
        val cvv = token
        // A null paymentOption or token also becomes the text "null".
        val paymentId = paymentOption?.token.toString()
        activateRequest = ParkingPaymentParams(
            deviceId, userName, rateId, plate, latitude, longitude, parkingType, usageId, paymentId, cvv
        )
        try {
            // activateRequest was assigned just above, so the request is sent whenever the network
            // check passes.
            if (NetworkUtils.isNetworkConnected(this)) {
                val request = activateRequest
                if (request != null) {
                    presenter.activateParking(request)
                    return
                }
                return
            }
            showError(NetworkUtils.createErrorMessage(this))
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(NetworkUtils.createEmptyErrorMessage(this))
        }
    }

    /**
     * Wires the presenters, sets up both lists and screen texts, and picks the starting rate. The
     * starting rate comes from the intent, from a renewal lookup or from a placeholder. Finally it
     * binds the click listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmNewBuyZaeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The component is built with an ActivityModule for this activity, and the presenters
        // below are taken from it.
        val componentBuilder = AppComponent()
        componentBuilder.activityModule = ActivityModule(this)
        val component = componentBuilder.build()
        presenter = RequestPresenter2(14)
        debitPresenter = component.provideStorage()
        boletoPresenter = BoletoPresenter(boleto.BoletoInteractor())
        ratePresenter = component.provideNotifier()
        parkingPresenter = RequestPresenter2(15)
        appPreferenceHelper = component.provideAppPreferenceHelper()
        presenterSession = SessionProviders.provide(component.reminderFactory)
        // These later assignments replace the presenters created above, so the component-provided
        // instances are the ones that get views and send requests.
        presenter = component.provideVehicleApi()
        ratePresenter = component.provideNotifier()
        parkingPresenter = component.provideMapper()
        debitPresenter = component.provideStorage()

        // Each presenter gets its view and context before onResume sends the first request.
        presenterSession.view = this
        presenterSession.context = this
        presenter.pendingRequest = this
        presenter.context = this
        debitPresenter.attachView(this)
        debitPresenter.context = this
        boletoPresenter.view = this
        boletoPresenter.context = this
        ratePresenter.attachView(this)
        ratePresenter.attachContext(this)
        parkingPresenter.context = this
        parkingPresenter.view = this
        openAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
        closeAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up)

        // Screen texts come from server-provided entries found by name. A missing entry leaves the
        // layout or resource text.
        languages = appPreferenceHelper.getScreenLanguages()
        language = languages?.firstOrNull {
            it.name == "ZAE_CONFIRM_SALE"
        }

        parkingOptionAdapter = MultiViewAdapter(
            ArrayList(),
            this as BaseActivity,
            this as PaymentOptionListener
        )
        binding.rvParkingOptions.adapter = parkingOptionAdapter
        // The same divider decoration instance is added to both lists.
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        binding.rvParkingOptions.addItemDecoration(decoration)
        RecyclerUtils.setNoItemAnimator(binding.rvParkingOptions)
        binding.rvParkingOptions.setHasFixedSize(true)
        binding.rvParkingOptions.layoutManager = LinearLayoutManager(
            applicationContext, LinearLayoutManager.VERTICAL, false
        )
        val rateAdapter = MultiViewAdapter(
            ArrayList(),
            this as BaseActivity,
            this as RateListener
        )
        adapterRate = rateAdapter
        binding.rvRates.adapter = rateAdapter
        binding.rvRates.addItemDecoration(decoration)
        RecyclerUtils.setNoItemAnimator(binding.rvRates)
        binding.rvRates.setHasFixedSize(true)
        binding.rvRates.layoutManager = LinearLayoutManager(
            applicationContext, LinearLayoutManager.VERTICAL, false
        )

        val paymentLanguage = languages?.firstOrNull {
            it.name == "PAYMENT_OPTION"
        }
        if (paymentLanguage != null) {
            binding.tvPaymentTitle.text = paymentLanguage.title
            binding.tvPaymentDescription.text = paymentLanguage.description
        }
        val parkingLanguage = languages?.firstOrNull {
            it.name == "PARKING_OPTION"
        }
        if (parkingLanguage != null) {
            binding.tvRateDescription.text = parkingLanguage.title
            binding.tvRateHelp.text = parkingLanguage.description
        }
        val confirmLanguage = languages?.firstOrNull {
            it.name == "ZAE_CONFIRM_SALE"
        }
        language = confirmLanguage
        if (confirmLanguage != null) {
            binding.tvTitle.text = confirmLanguage.title
            binding.btBuyZae.text = language?.title
        }

        // Both branches pass paymentFlag through. Since it is a companion field, a method left by
        // an earlier instance that was not reset is shown again.
        if (paymentFlag == PaymentMethodsEnum.DEFAULT) {
            showPaymentMethod(PaymentMethodsEnum.DEFAULT)
        } else {
            showPaymentMethod(paymentFlag)
        }

        if (intent.hasExtra("ATIVAR_RENOVAR")) {
            intent.getIntExtra("ATIVAR_RENOVAR", 0)
            // The switch hidden here is shown again by showBuyButton(true), which onRateClick
            // calls.
            binding.switchAlarm.visibility = View.GONE
        }
        if (intent.hasExtra("EXTRA_PARKING_TYPE_ENUM")) {
            // The !! throws when the extra is present but holds null.
            typeActivation = intent.getParcelableExtra<ParkingType>("EXTRA_PARKING_TYPE_ENUM")!!
        }
        user = appPreferenceHelper.getUser()
        // Saved by showRates. It is used only for the renewal lookup below.
        val rateList = appPreferenceHelper.getRates()?.zaeRates
        if (intent.hasExtra(Constants.EXTRA_LOCATION)) {
            intent.getParcelableExtra<LatLng>(Constants.EXTRA_LOCATION)
        }
        if (intent.hasExtra(Constants.EXTRA_CURRENT_LOCATION)) {
            location = intent.getParcelableExtra(Constants.EXTRA_CURRENT_LOCATION)
        }
        // A rate passed in the intent takes priority over the renewal lookup and the placeholder.
        if (intent.hasExtra(Constants.EXTRA_RATE)) {
            rate = intent.getParcelableExtra(Constants.EXTRA_RATE)
        } else {
            val usage = vehicle?.usage
            // usage!! throws when the vehicle or its usage is null.
            if (usage!!.actived && typeActivation == ParkingType.RENOVAR) {
                var renewalRate: Rate? = null
                if (rateList != null) {
                    // The renewal rate must match the vehicle type and have a duration whose text
                    // equals usage.time. Example: type "F" with time "60" picks the first "F" rate
                    // whose duration prints as "60".
                    val vehicleRates = rateList.filter { it.type == vehicle?.type }
                    renewalRate = vehicleRates.firstOrNull {
                        it.duration.toString() == vehicle!!.usage?.time
                    }
                }
                // Flavor-specific: these flavors keep the rate list editable on renewal
                if ("ufjf" != "santos" && "ufjf" != "curitiba" && "ufjf" != "braganca") {
                    if (renewalRate != null) {
                        rate = renewalRate
                        binding.clOptionRate.isEnabled = false
                        binding.ibChangeRate.visibility = View.GONE
                    }
                } else if (renewalRate != null) {
                    rate = renewalRate
                }
                // Makes setupAlarm cancel the plate's previous alarm once after this renewal.
                VehicleAlarmScheduler.cancelPrevious = true
            } else {
                // Placeholder rate. Its "default" markers are replaced by applyRate, and its type
                // "T" keeps the buy button disabled.
                rate = Rate(type = "T", description = "default", help = "default")
            }
        }

        // The literal comparison is false, so a non-null ratePref, possibly left by an earlier
        // instance, wins over rate.
        if ("ufjf" == "santos") {
            applyRate(ratePref)
        } else {
            val preferredRate = ratePref
            if (preferredRate != null) {
                applyRate(preferredRate)
            } else {
                applyRate(rate)
            }
        }

        binding.tvPlate.text = vehicle?.licensePlate
        val vehicleType = vehicle?.type
        if (vehicleType != null) {
            val typeIcon = binding.ivVehicleType
            // "F" and "D" share one icon, and any type not listed gets the fallback icon.
            val iconRes = when (vehicleType) {
                "F", "D" -> 2131231356
                "M" -> 2131231228
                "B" -> 2131231241
                else -> 2131231087
            }
            typeIcon.setImageResource(iconRes)
        }

        // Each tap toggles the payment option list. selectPaymentOption also triggers this with
        // performClick.
        binding.clTypeTicket.setOnClickListener {
            if (binding.rvParkingOptions.visibility == View.VISIBLE) {
                binding.rvParkingOptions.visibility = View.GONE
            } else {
                binding.rvParkingOptions.visibility = View.VISIBLE
            }
        }

        binding.clOptionRate.setOnClickListener {
            if (binding.rvRates.visibility == View.VISIBLE) {
                binding.rvRates.visibility = View.GONE
            } else {
                binding.rvRates.visibility = View.VISIBLE
            }
        }

        binding.ibBack.setOnClickListener {
            onBackPressed()
        }

        // The header forwards to the rate row, so both toggle the same list.
        binding.clRateHeader.setOnClickListener {
            binding.clOptionRate.performClick()
        }

        // Uses the same literal comparison as setupAlarm, so the label shows "15".
        binding.tvAlarmMinutes.text = getString(2131951677, if ("ufjf" == "zaefozdoiguacu") "5" else "15")

        binding.clAlarm.setOnClickListener {
            binding.switchAlarm.isChecked = !binding.switchAlarm.isChecked
        }

        // The buy button goes through onConfirmPayment, which may ask about a vehicle message
        // before buying.
        binding.btBuyZae.setOnClickListener {
            onConfirmPayment()
        }

        languages = appPreferenceHelper.getScreenLanguages()
        val alarmLanguage = languages?.firstOrNull {
            it.name == "ALARM_INFO"
        }
        // When no ALARM_INFO entry exists, the dialog opens with null title and message.
        binding.ivAlarmInfo.setOnClickListener {
            val infoDialog = ErrorDialog(this)
            infoDialog.title = alarmLanguage?.title
            infoDialog.message = alarmLanguage?.description
            infoDialog.showPositiveButton()
            dialog = infoDialog
            infoDialog.show()
        }

        // checkedId is the button id, which the builders set to the index in ratesOption.
        // getOrNull ignores ids outside the list, and unchecked events change nothing.
        binding.toggleButton.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                val rates = paymentOption?.ratesOption?.getOrNull(checkedId)?.rates
                if (rates != null) {
                    adapterRate?.updateItems(rates)
                }
            }
        }

        binding.tvCancel.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Reloads the payment options on every resume. onActivityResult runs before onResume, so when
     * the response has a default option, applying it can replace a payment code chosen on the
     * screen just closed.
     */
    override fun onResume() {
        super.onResume()

        // resetStatics empties mLocais, so the card type labels are put back before any lookup.
        loadPaymentTypeLabels()

        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        // The button stays disabled until onParkingOptionsLoaded or showError enables it.
        ButtonUtils.setButtonEnabled(binding.btBuyZae, false)

        val name = appPreferenceHelper.getUser()?.name ?: ""
        val deviceId = if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken().orEmpty() else appPreferenceHelper.getUserToken()
        val latitude = location?.latitude?.toString() ?: "0.0"
        val longitude = location?.longitude?.toString() ?: "0.0"
        val parkingLocationParams = ParkingLocationParams(
            deviceId,
            name,
            vehicle?.licensePlate ?: "",
            latitude,
            longitude
        )

        try {
            // The reply comes to onParkingOptionsLoaded, and the return keeps showError from
            // running on success.
            if (NetworkUtils.isNetworkConnected(this)) {
                parkingPresenter.loadParkingOption(parkingLocationParams)
                return
            }
            showError(NetworkUtils.createErrorMessage(this))
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(NetworkUtils.createEmptyErrorMessage(this))
        }
    }

    /**
     * Only the disposables of presenter, which sends activation, are cleared. The cast throws
     * ClassCastException when it holds another type.
     */
    override fun onStop() {
        super.onStop()
        (presenter.disposables as DisposableBag).clear()
    }

    override fun onPause() {
        super.onPause()
        // Dismisses a stored dialog, including one that was built but never shown.
        dialog?.dismiss()
    }

    /**
     * Statics are cleared before leaving so the next instance starts with defaults.
     */
    override fun onBackPressed() {
        resetStatics()
        super.onBackPressed()
    }

    /**
     * Handles three results: a payment method, the browser and a rate. After any result it
     * re-evaluates the buy button from rate and carRate.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loadPaymentTypeLabels()
        var enabled = true
        if (Constants.REQUEST_PAYMENT_METHOD == requestCode) {
            if (data != null) {
                val methodKey = Constants.EXTRA_PAYMENT_METHOD
                if (data.hasExtra(methodKey)) {
                    // The cast throws when the extra holds something other than a
                    // PaymentMethodsEnum.
                    flag = data.getSerializableExtra(methodKey) as PaymentMethodsEnum
                    // updateRateValues reads the new flag here. showPaymentMethod below stores it
                    // in paymentFlag again.
                    updateRateValues()
                    paymentFlag = flag
                    // Maps each method to the code confirmPurchase dispatches on: CREDIT "A",
                    // wallet "E", CARD "C", BILLET "D", and any other method "B", shown as a
                    // bonus.
                    when (flag) {
                        PaymentMethodsEnum.CREDIT -> {
                            carRate = "A"
                            showPaymentMethod(PaymentMethodsEnum.CREDIT)
                        }
                        PaymentMethodsEnum.WALLET_RENVAVEX -> {
                            carRate = "E"
                            showPaymentMethod(PaymentMethodsEnum.WALLET_RENVAVEX)
                        }
                        PaymentMethodsEnum.CARD -> {
                            carRate = "C"
                            cardPagarme = data.getParcelableExtra(Constants.EXTRA_CARD)
                            // The cast throws when the type extra is missing, because null cannot
                            // be cast to the non-null enum.
                            typePayment = data.getSerializableExtra(Constants.EXTRA_TYPE_PAYMENT) as TypePaymentEnum
                            showPaymentMethod(PaymentMethodsEnum.CARD)
                        }
                        PaymentMethodsEnum.BILLET -> {
                            carRate = "D"
                            showPaymentMethod(PaymentMethodsEnum.BILLET)
                        }
                        else -> {
                            carRate = "B"
                            description = data.getStringExtra(Constants.EXTRA_BONUS_DESCRIPTION) ?: ""
                            showPaymentMethod(PaymentMethodsEnum.BONUS)
                        }
                    }
                }
            }
        } else if (RESULT_OK == resultCode && Constants.REQUEST_BROWSER == requestCode) {
            finish()
        } else if (Constants.REQUEST_RATE == requestCode && data != null) {
            val rateKey = Constants.EXTRA_RATE
            if (data.hasExtra(rateKey)) {
                ratePref = data.getParcelableExtra(rateKey)
                updateRateValues()
                applyRate(ratePref)
            }
        }
        val currentRate = rate
        if (currentRate != null) {
            val rateId: CharSequence = currentRate.id!!
            // The button is enabled only when both the rate id and carRate are non-empty. Example:
            // id "12" with carRate "" disables it.
            if (rateId.length <= 0 || carRate.length <= 0) {
                enabled = false
            }
            ButtonUtils.setButtonEnabled(binding.btBuyZae, enabled)
        }
    }

    /**
     * Opens the payment confirm sheet with the current rate, option and vehicle as arguments.
     * "local" is always passed as an empty string.
     */
    fun showPaymentConfirm() {
        val currentRate = rate
        val currentVehicle = vehicle
        val option = paymentOption
        val dialog = PaymentConfirmFragment()
        val bundle = Bundle().apply {
            putParcelable("zaeRate", currentRate)
            putParcelable("paymentOption", option)
            putParcelable("vehicle", currentVehicle)
            putString("local", "")
        }

        dialog.arguments = bundle
        dialog.show(supportFragmentManager, dialog.tag)
    }

    /**
     * Shows a rate picked in the list or applied by onParkingOptionsLoaded and marks the clock
     * green. Unlike applyRate, it does not change whether the buy button is enabled.
     */
    override fun onRateClick(
        position: Int,
        zaeRate: Rate
    ) {
        rate = zaeRate
        binding.tvRateDescription.text = zaeRate.description
        binding.tvRateHelp.text = zaeRate.help
        binding.tvRateTotal.text = zaeRate.price
        binding.tvRateTotal.visibility = View.VISIBLE
        binding.ivClock.setImageDrawable(
            ContextCompat.getDrawable(
                this@ConfirmNewBuyZaeActivity,
                R.drawable.ic_clock_green
            )
        )
        binding.ivClock.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                this@ConfirmNewBuyZaeActivity,
                R.color.green
            )
        )

        // A tap inside the open list toggles it closed. A default applied by code, whose position
        // equals spinnerCount, leaves it as it is.
        if (spinnerCount != position) {
            binding.clOptionRate.performClick()
        }

        showBuyButton(true)
    }

    /**
     * Shows a payment option and rebuilds one toggle button per rates option. It then checks the
     * first button, so its rates fill the rate list through the toggle listener.
     */
    fun selectPaymentOption(position: Int, paymentOption: PaymentOption) {
        this.paymentOption = paymentOption
        binding.tvPaymentDescription.text = paymentOption.description
        val icon = paymentOption.icon
        if (icon != null) {
            // Loads the image at the url into the view
            android.support.v4.media.session.SharedOutlines.checkedImageLoad(binding.ivOptionPay, "imageView", icon, "url", icon)
                .into(binding.ivOptionPay)
        }
        // For a tap, this closes the option list that was open for it and toggles the rate list.
        if (spinnerCount != position) {
            binding.clTypeTicket.performClick()
            binding.clOptionRate.performClick()
        }
        binding.clOptionRate.visibility = View.VISIBLE
        val options = paymentOption.ratesOption
        if (options != null) {
            binding.toggleButton.removeAllViews()
            // Keeps one button checked, so the rate list always matches a rates option.
            binding.toggleButton.isSelectionRequired = true
            options.forEachIndexed { index, option ->
                val button = layoutInflater.inflate(2131558825, binding.toggleButton, false) as MaterialButton
                // The id is the index, which the toggle listener uses to find the rates option
                // again.
                button.id = index
                button.text = option.title
                // An option with an empty title gets no visible button, but still takes an index.
                if (button.text == "") {
                    button.visibility = View.GONE
                }
                binding.toggleButton.addView(button)
            }
        }
        if (binding.toggleButton.childCount > 0) {
            binding.toggleButton[0].performClick()
        }
    }

    /**
     * Keys match TypePaymentEnum.value. Until this runs after a reset, lookups return null and the
     * title reads " - null".
     */
    fun loadPaymentTypeLabels() {
        mLocais["credit"] = getString(2131951872)
        mLocais["debit"] = getString(2131951893)
    }

    override fun showRateError(error: ErrorMessage) {
    }

    /**
     * Stores the method in paymentFlag and shows its title, description and icon. The wallet info
     * icon is hidden first so only the wallet branch shows it.
     */
    fun showPaymentMethod(method: PaymentMethodsEnum) {
        paymentFlag = method
        binding.ivWalletInfo.visibility = View.GONE
        when (method) {
            PaymentMethodsEnum.DEFAULT -> {
                val paymentLanguage = languages?.firstOrNull {
                    it.name == "PAYMENT_OPTION"
                }
                binding.tvPaymentTitle.text = paymentLanguage?.title ?: getString(2131952419)
                binding.tvPaymentDescription.text = paymentLanguage?.description ?: getString(2131951803)
            }
            PaymentMethodsEnum.CREDIT -> {
                binding.ivOptionPay.setImageDrawable(ContextCompat.getDrawable(this, 2131231117))
                binding.tvPaymentTitle.text = getString(2131952721)
                binding.tvPaymentDescription.text = user?.balance
                binding.tvPaymentDescription.textSize = 18.0f
                binding.ivOptionPay.visibility = View.VISIBLE
            }
            PaymentMethodsEnum.CARD -> {
                // Example: card number "**** 1234" with a debit type shows "**** 1234 - " followed
                // by the debit label.
                value = " - " + mLocais[typePayment.value]
                mTipo = cardPagarme?.number + value
                binding.tvPaymentTitle.text = getString(2131951787)
                binding.tvPaymentDescription.text = mTipo
                val optionIcon = binding.ivOptionPay
                var iconVisibility = View.GONE
                // The !! throws when the card or its image is null. Only a non-empty image is
                // loaded and shown.
                val brandImage = cardPagarme?.image!!
                if (brandImage.length > 0) {
                    val url = cardPagarme?.image
                    if (url != null) {
                        android.support.v4.media.session.SharedOutlines.checkedImageLoad(binding.ivOptionPay, "imageView", url, "url", url)
                            .into(binding.ivOptionPay)
                    }
                    iconVisibility = View.VISIBLE
                }
                optionIcon.visibility = iconVisibility
            }
            PaymentMethodsEnum.BILLET -> {
                binding.ivOptionPay.setImageDrawable(ContextCompat.getDrawable(this, 2131231042))
                binding.tvPaymentTitle.text = getString(2131951717)
                binding.tvPaymentDescription.text = ""
                binding.ivOptionPay.visibility = View.VISIBLE
            }
            PaymentMethodsEnum.WALLET_RENVAVEX -> {
                binding.ivOptionPay.setImageDrawable(ContextCompat.getDrawable(this, 2131231224))
                binding.tvPaymentTitle.text = getString(2131952719)
                binding.ivWalletInfo.visibility = View.VISIBLE
                binding.ivWalletInfo.setOnClickListener {
                    Toast.makeText(this, binding.tvPaymentDescription.text, Toast.LENGTH_SHORT).show()
                }
                binding.tvPaymentDescription.text = user?.walletRenvavex?.stringValue
                binding.tvPaymentDescription.textSize = 18.0f
                binding.ivOptionPay.visibility = View.VISIBLE
            }
            else -> {
                val drawable = ContextCompat.getDrawable(this, 2131231126)
                drawable?.setTint(ContextCompat.getColor(this, 2131099739))
                binding.ivOptionPay.setImageDrawable(drawable)
                binding.tvPaymentTitle.text = getString(2131952720)
                binding.tvPaymentDescription.text = description
                binding.ivOptionPay.visibility = View.VISIBLE
            }
        }
    }

    /**
     * When the vehicle carries a park message, asks for confirmation in a dialog that cannot be
     * dismissed, with the message read as HTML. Only the positive button continues to
     * confirmPurchase; otherwise it buys directly.
     */
    override fun onConfirmPayment() {
        val showMessage = vehicle?.parkMessage?.hasMessage
        if (showMessage != null) {
            if (vehicle?.parkMessage?.hasMessage!!) {
                val title = vehicle?.parkMessage?.title
                val message = vehicle?.parkMessage?.message
                val positiveText = getString(2131952387)
                val negativeText = getString(2131951783)
                val errorDialog = ErrorDialog(this)
                errorDialog.title = title
                errorDialog.message = Html.fromHtml(message)
                errorDialog.positiveText = positiveText
                errorDialog.negativeText = negativeText
                errorDialog.showPositiveButton()
                errorDialog.showNegativeButton()
                errorDialog.onPositive = { confirmPurchase() }
                errorDialog.onNegative = { }
                errorDialog.cancelable = false
                errorDialog.canceledOnTouchOutside = false
                dialog = errorDialog
                errorDialog.show()
                return
            }
        }
        confirmPurchase()
    }

    /**
     * Releases the lock and saves the returned options. A default option is applied as a selection
     * made by code, and each rates option's default rate goes through onRateClick. The list is
     * then filled from preferences, so a response without options shows whatever was saved before.
     */
    override fun onParkingOptionsLoaded(response: ParkingOptionResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ButtonUtils.setButtonEnabled(binding.btBuyZae, true)
        val options = response.response.paymentOption
        if (options != null) {
            appPreferenceHelper.savePaymentOptions(options)
            val option = options.firstOrNull { it.defaultOption == true }
            if (option != null) {
                val position = spinnerCount
                // Passing spinnerCount makes onPaymentOptionClick take its no-dialog branch.
                onPaymentOptionClick(position, option)
                val ratesOptions = option.ratesOption
                if (ratesOptions != null) {
                    // Each rates option with a selected rate calls onRateClick, so the last one
                    // applies.
                    for (ratesOption in ratesOptions) {
                        val selectedRate = ratesOption.rates?.firstOrNull { it.defaultRate == true }
                        if (selectedRate != null) {
                            onRateClick(position, selectedRate)
                        }
                    }
                }
            }
        }
        val savedOptions = appPreferenceHelper.getPaymentOptions()
        if (savedOptions != null) {
            parkingOptionAdapter.updateItems(savedOptions)
        }
    }

    override fun showOpenRates(response: OpenRateResponse) {
    }

    /**
     * Re-enables the buy button and touch, stores the error dialog and shows it only with window
     * focus. It also puts back the button text that showLoading cleared.
     */
    override fun showError(error: ErrorMessage) {
        ButtonUtils.setButtonEnabled(binding.btBuyZae, true)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        dialog = AppUiHelper.createDefaultErrorDialog(this, error)

        if (hasWindowFocus()) {
            dialog?.show()
        }

        val screenLanguage = language
        binding.btBuyZae.text = if (screenLanguage != null) screenLanguage.title else getString(R.string.app_label_buy)
    }

    /**
     * While loading, the button text is cleared so only the progress bar shows.
     */
    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.pbLoading.visibility = View.VISIBLE
            binding.btBuyZae.text = ""
            return
        }
        binding.pbLoading.visibility = View.GONE
        val screenLanguage = language
        binding.btBuyZae.text = if (screenLanguage != null) screenLanguage.title else getString(R.string.app_label_buy)
    }

    override fun onOverlayUpdate(show: Boolean) {
        binding.loading.container.visibility = if (show) View.VISIBLE else View.GONE
    }

    // These screens have no pull-to-refresh; the rates presenter's refresh state is not shown.
    override fun setRefreshing(refreshing: Boolean) {}

    // The rates presenter shows the same overlay.
    override fun showProgress(show: Boolean) = onOverlayUpdate(show)

    /**
     * Saves the returned user and vehicles and finds the stored vehicle with the same plate; the
     * last match wins. It loads the plate's alarm record, or makes a new one, and applies the
     * switch through setupAlarm. The screen is finished and statics reset even when any of this
     * throws.
     */
    override fun onParkingActivated(response: ActivateParkingResponse) {
        val savedUser = response.response.user
        if (savedUser != null) {
            appPreferenceHelper.saveUser(savedUser)
        }
        val vehicles = response.response.vehicles
        if (vehicles != null) {
            appPreferenceHelper.saveVehicles(vehicles)
        }
        try {
            val size = appPreferenceHelper.getVehicles().size
            var activeVehicle: Vehicle? = null
            for (index in 0 until size) {
                if (appPreferenceHelper.getVehicles()[index].licensePlate == vehicle?.licensePlate) {
                    activeVehicle = appPreferenceHelper.getVehicles()[index]
                }
            }
            // Alarm records are keyed by plate. With no record and no plate, no alarm is set.
            var alarm = appPreferenceHelper.getAlarmRecords()[vehicle?.licensePlate]
            if (alarm == null) {
                val plate = vehicle?.licensePlate
                alarm = if (plate != null) VehicleAlarm(plate, 0, 30, false) else null
            }
            // The scheduler gets the preference helper before setupAlarm runs.
            VehicleAlarmScheduler.appPreferenceHelper = appPreferenceHelper
            if (alarm != null) {
                setupAlarm(alarm, activeVehicle)
            }
            finish()
            resetStatics()
        } catch (e: Exception) {
            finish()
            resetStatics()
        }
    }

    /**
     * Releases the lock, clears statics and opens the returned url in the browser screen for
     * REQUEST_BROWSER. response!! throws when the body is missing.
     */
    override fun onDebitResponse(response: DebitoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ButtonUtils.setButtonEnabled(binding.btBuyZae, true)
        resetStatics()
        val url = response.response!!.url
        val bundle = Bundle()
        bundle.putString("url", url)
        val screenLanguage = language
        bundle.putString("title", if (screenLanguage != null) screenLanguage.title else getString(R.string.app_label_buy))
        launchForResultWithExtras(BrowserActivity::class.java, Constants.REQUEST_BROWSER, bundle)
    }

    /**
     * Saved rates feed the renewal lookup the next time onCreate runs.
     */
    override fun showRates(response: RateResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ButtonUtils.setButtonEnabled(binding.btBuyZae, true)
        val rates = response.response.rates
        if (rates != null) {
            appPreferenceHelper.saveRates(rates)
        }
    }

    /**
     * Asks the session presenter to renew with the stored refresh token.
     */
    override fun onSessionError(throwable: String) {
        presenterSession.renewSession(appPreferenceHelper.getRefreshToken())
    }

    /**
     * Saves the boleto response and clears the history view model's search text before opening the
     * barcode screen. This screen stays open behind it.
     */
    override fun onBoletoSuccess(response: BoletoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ButtonUtils.setButtonEnabled(binding.btBuyZae, true)
        val boletos = response.response.boleto
        if (boletos != null) {
            appPreferenceHelper.saveBoleto(response)
        }
        val viewModel = ViewModelProvider(this)[BarcodeViewModel::class.java]
        viewModel.searchItem.setValue("")
        appPreferenceHelper.saveBoletoResponse(response)
        launchIfResolvable(BarcodeActivity::class.java)
    }

    /**
     * Turns the view from 0 to 180 degrees over duration.
     */
    fun rotate_AntiClockwise(view: View) {
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f)
        animator.setDuration(duration.toLong())
        animator.start()
    }

    /**
     * Turns the view back from 180 to 0 degrees.
     */
    fun rotate_Clockwise(view: View) {
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", 180f, 0f)
        animator.setDuration(duration.toLong())
        animator.start()
    }

    /**
     * Moves the view in from one height above its place. fillAfter keeps it where it ends. A view
     * not yet laid out has height 0 and does not move.
     */
    fun slideDown(view: View) {
        val slide = TranslateAnimation(0f, 0f, -view.height.toFloat(), 0f)
        slide.duration = duration.toLong()
        slide.fillAfter = true
        view.startAnimation(slide)
    }

    /**
     * Makes the view visible, then moves it up by its own height. fillAfter holds it there, and it
     * stays VISIBLE.
     */
    fun slideUp(view: View) {
        view.visibility = View.VISIBLE
        val slide = TranslateAnimation(0f, 0f, 0f, -view.height.toFloat())
        slide.duration = duration.toLong()
        slide.fillAfter = true
        view.startAnimation(slide)
    }

    /**
     * For a card option it collects the accepted card types. A selection made by code picks the
     * type at once. A tap asks for the type in a dialog. Any other option is selected directly
     * with code "A".
     */
    override fun onPaymentOptionClick(
        position: Int,
        paymentOption: PaymentOption
    ) {
        if (paymentOption.isCard == true) {
            val labels = ArrayList<String>()
            val types = ArrayList<TypePaymentEnum>()
            val cardTypes = paymentOption.cardsAccepted
            if (cardTypes != null) {
                for (cardType in cardTypes) {
                    // Matching ignores case, so "DEBIT" and "debit" both match.
                    if (cardType.lowercase(Locale.ROOT) == "credit".lowercase(Locale.ROOT)) {
                        labels.add(getString(2131951872))
                        types.add(TypePaymentEnum.CREDIT)
                    }
                    if (cardType.lowercase(Locale.ROOT) == "debit".lowercase(Locale.ROOT)) {
                        labels.add(getString(2131951893))
                        types.add(TypePaymentEnum.DEBIT)
                    }
                }
            }
            // types[0] throws IndexOutOfBoundsException when no accepted entry is credit or debit,
            // or when cardsAccepted is null.
            typeSelected = types[0]
            if (spinnerCount == position) {
                // debitDefault picks DEBIT when it is accepted, whatever its place in cardTypes;
                // otherwise the first matching entry.
                val typeIndex = if (paymentOption.debitDefault == true) types.indexOf(TypePaymentEnum.DEBIT).coerceAtLeast(0) else 0
                typeSelected = types[typeIndex]
                typePayment = types[typeIndex]
                carRate = "C"
                idRate = paymentOption.token ?: ""
                binding.tvPaymentTitle.text = paymentOption.title + " - " + mLocais[typeSelected.value]
                this.paymentOption = paymentOption
                binding.tvPaymentDescription.text = paymentOption.description
                val icon = paymentOption.icon
                if (icon != null) {
                    android.support.v4.media.session.SharedOutlines.checkedImageLoad(binding.ivOptionPay, "imageView", icon, "url", icon)
                        .into(binding.ivOptionPay)
                }
                // Unlike selectPaymentOption, this path checks no button, so the rate list stays
                // empty until a button is checked.
                val options = paymentOption.ratesOption
                if (options != null) {
                    binding.toggleButton.removeAllViews()
                    binding.toggleButton.isSelectionRequired = true
                    options.forEachIndexed { buttonIndex, option ->
                        val button = layoutInflater.inflate(2131558825, binding.toggleButton, false) as MaterialButton
                        button.id = buttonIndex
                        button.text = option.title
                        binding.toggleButton.addView(button)
                    }
                }
                return
            }
            // The dialog offers one choice per accepted type, with nothing checked at first (-1).
            // Pressing positive without a pick commits types[0]. Example: ["credit", "debit"]
            // commits CREDIT.
            val builder = MaterialAlertDialogBuilder(this, 2132017154)
            builder.setTitle(getString(2131952419))
            builder.setMessage(getString(2131951783))
            builder.setPositiveButton(getString(2131952387)) { _, _ ->
                typePayment = typeSelected
                carRate = "C"
                idRate = paymentOption.token ?: ""
                // Set before selectPaymentOption, which changes only the description, so this
                // title stays.
                binding.tvPaymentTitle.text = paymentOption.title + " - " + mLocais[typeSelected.value]
                selectPaymentOption(position, paymentOption)
            }
            builder.setSingleChoiceItems(labels.toTypedArray<CharSequence>(), -1) { _, which ->
                typeSelected = types[which]
            }
            builder.show()
            return
        }
        // Any option that is not a card gets code "A" and goes to activation. idRate keeps its
        // earlier value.
        binding.tvPaymentTitle.text = paymentOption.title
        selectPaymentOption(position, paymentOption)
        carRate = "A"
    }
}
