/*
 * Confirms the purchase of a parking rate for one vehicle. onCreate wires the session presenter
 * and four request presenters to this screen, fills texts from stored screen languages, picks the
 * starting rate and asks for fresh rates while touches are blocked. The rate and the payment
 * method are picked in other screens, and their results arrive in onActivityResult and are kept in
 * companion fields that outlive the activity. confirmPurchase checks both choices and sends a
 * debit, boleto or parking-activation request. The presenter callbacks then lift the touch block
 * and either open the next screen or finish, and resetState must run when the flow ends, or the
 * next launch starts with the old selections.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import app.presenter.RequestPresenter
import app.presenter.RequestPresenter2
import app.presenter.ActionClickListener

import debit.DebitRequest

import boletoapi.BoletoRequest

import app.addressregister.SmsCountdownTimer

import app.maps.listeners.VehicleAlarmScheduler

import session.PresenterSession

import app.rates.LocationParams

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

import app.json.types.PreferenceStore

import app.http2.task.ActionTask

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.switchmaterial.SwitchMaterial

import javax.inject.Inject
import inject.ProviderUtils

import app.ui.binding.ConfirmBuyZaeBinding

import app.buyrate.handlers.ConfirmBuyZaeClickListener
import app.parking.ActivateParkingView

import app.util2.AppUtils

import app.base.BaseActivity

import app.ui.helpers.AppUiHelper
import app.ui.helpers.TimerUtils
import app.ui.helpers.VehicleRecord
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.IntentKeys

import app.tabs.RateView
import app.tabs.RateRequestType

import app.irregularity.contract.SessionListener

import boleto.BoletoView
import app.debit.DebitView

import app.compat.TypedWrapper

import app.request2.FormRequest

import f2.di.AppComponentBuilder

import modules.ActivityModule

import enuns.ParkingTypeEnum
import enuns.PaymentMethodsEnum
import enuns.TypePaymentEnum

import dialogs.ErrorDialog

import disposables.DisposableBag

import extensions.setButtonEnabled

import com.squareup.picasso.Picasso

/**
 * Activity responsible for confirm the purchase of a rate.
 */
class ConfirmBuyZaeActivity : BaseActivity(), RateView, BoletoView,
	ActivateParkingView, SessionListener, DebitView {

	var user: User? = null
	@Inject
	lateinit var presenterSession: PresenterSession
	var activationLanguage: ScreenLanguages? = null
	var errorDialog: ErrorDialog? = null
	var screenLanguages: ArrayList<ScreenLanguages>? = null
	lateinit var binding: ConfirmBuyZaeBinding
	@Inject
	lateinit var ratePresenter: RequestPresenter2
	@Inject
	lateinit var boletoPresenter: RequestPresenter
	@Inject
	lateinit var debitPresenter: RequestPresenter2
	@Inject
	lateinit var presenter: RequestPresenter2
    var timer: CountDownTimer? = null
	var saleTitleLanguage: ScreenLanguages? = null
	/**
	 * Read from the intent on first access and cached, so every later use in this screen sees the
	 * same instance.
	 */
	val vehicle: Vehicle? by lazy {
		intent.getParcelableExtra<Vehicle>(IntentKeys.EXTRA_VEHICLE)
	}
	@Inject
	lateinit var appPreferenceHelper: PreferenceStore
	/**
	 * Sent as the amount of a debit request, as the text "0".
	 */
	val defaultAmount = 0
	var currentRate: Rate? = null
	val boletoCode = ""
	var currentLocation: LatLng? = null
	var vehicleLocation: LatLng? = null
	val debitCode = ""
	/**
	 * Used when the intent has no EXTRA_PARKING_TYPE_ENUM. Its STR goes into debit and activation
	 * requests, and RENOVAR turns on the renewal rate lookup in onCreate.
	 */
	var parkingType = ParkingTypeEnum.ATIVAR
	var debitRequest: DebitRequest? = null
	/**
	 * Last method returned by the payment screen. updatePaymentViews switches on this field, while
	 * updatePaymentOption works from its argument.
	 */
	var paymentFlag = PaymentMethodsEnum.DEFAULT
	var activationMode = 0
	var formRequest: FormRequest? = null

	/**
	 * These fields are shared by every instance and keep their values after the activity finishes.
	 * onBackPressed, onDebitResponse and onParkingActivated call resetState to clear them.
	 */
	companion object {

		var bonusValue = ""
		var selectedRate: Rate? = null
		var selectedLabel = ""
		var selectedPaymentType = TypePaymentEnum.CREDIT
		var selectedCard: CreditCard? = CreditCard()
		var reminderOptions = arrayListOf<CharSequence>()
		var selectedPaymentCode = ""
		var paymentDescription = ""
		/**
		 * Filled by loadPaymentLabels with the keys "credit" and "debit". The CARD case of
		 * updatePaymentOption looks up selectedPaymentType.STR here, and a key that is not found
		 * is joined into the text as "null".
		 */
		var paymentTypeLabels = linkedMapOf<String, String>()
		var selectedPaymentFlag = PaymentMethodsEnum.DEFAULT
		/**
		 * Kept as text and parsed with toInt in activateVehicle for the builds listed there, so
		 * text that is not a number throws at that point.
		 */
		var activationCount = "0"

		/**
		 * Restores every companion field to its declared starting value, with new empty
		 * collections and a new CreditCard, so the next launch begins with no rate and no payment
		 * chosen.
		 */
		fun resetState() {
			bonusValue = ""
			selectedRate = null
			selectedLabel = ""
			selectedPaymentType = TypePaymentEnum.CREDIT
			selectedCard = CreditCard()
			reminderOptions = arrayListOf()
			selectedPaymentFlag = PaymentMethodsEnum.DEFAULT
			activationCount = "0"
			selectedPaymentCode = ""
			paymentDescription = ""
			paymentTypeLabels = linkedMapOf()
		}
	}

	override fun showOpenRates(response: OpenRateResponse) {}

	/**
	 * Returns the store assigned in onCreate, which every callback below uses for persistence.
	 */
	fun appPreferences(): PreferenceStore {
		return appPreferenceHelper
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val inflater = layoutInflater
		binding = ConfirmBuyZaeBinding.inflate(inflater)
		setContentView(binding.root)

		// Each presenter and the preference store come from a component built here. Each presenter
		// is then given this activity as view and context, so its results come back through the
		// interface callbacks further down.
		val componentBuilder = AppComponentBuilder()
		componentBuilder.activityModule = ActivityModule(this@ConfirmBuyZaeActivity)
		// The component hands each presenter its interactor: parking activation, rates, debit.
		val component = componentBuilder.build()
		presenterSession = ProviderUtils.provide(component.reminderFactory)
		presenter = component.provideVehicleApi()
		ratePresenter = component.provideNotifier()
		debitPresenter = component.provideStorage()
		boletoPresenter = RequestPresenter(boleto.BoletoInteractor())
		appPreferenceHelper = component.provideAppPreferenceHelper()
		presenterSession.view = this@ConfirmBuyZaeActivity
		presenterSession.context = this@ConfirmBuyZaeActivity
		presenter.pendingRequest = this@ConfirmBuyZaeActivity
		presenter.context = this@ConfirmBuyZaeActivity
		debitPresenter.attachView(this@ConfirmBuyZaeActivity)
		debitPresenter.context = this@ConfirmBuyZaeActivity
		boletoPresenter.view = this
		boletoPresenter.context = this
		ratePresenter.attachView(this@ConfirmBuyZaeActivity)
		ratePresenter.attachContext(this@ConfirmBuyZaeActivity)

		// Screen texts are stored entries looked up by name. Each lookup below keeps the layout
		// text, or falls back to a bundled string, when the name is missing.
		screenLanguages = appPreferenceHelper.getScreenLanguages()

		val paymentText =
			screenLanguages?.firstOrNull { it.name == "PAYMENT_OPTION" }
		if (paymentText != null) {
			binding.tvPaymentTitle.text = paymentText.description
			binding.tvPaymentValue.text = paymentText.title
		}
		val parkingText =
			screenLanguages?.firstOrNull { it.name == "PARKING_OPTION" }
		if (parkingText != null) {
			binding.tvRateTitle.text = parkingText.description
			binding.tvRateSubtitle.text = parkingText.title
		}
		// Kept in a field because onDebitResponse reuses its description as the browser title.
		saleTitleLanguage =
			screenLanguages?.firstOrNull { it.name == "ZAE_CONFIRM_SALE_TITLE" }
		this@ConfirmBuyZaeActivity.binding.tvTitle.text =
			if (saleTitleLanguage != null) saleTitleLanguage!!.description else getString(
				R.string.zae_confirm_sale_title
			)

		// Kept in a field because showError and showLoading restore the button text from it after
		// loading blanks it.
		activationLanguage =
			screenLanguages?.firstOrNull { it.name == "ZAE_CONFIRM_ACTIVATION" }
		this@ConfirmBuyZaeActivity.binding.btBuyZae.text =
			if (activationLanguage != null) activationLanguage!!.description else getString(
				R.string.zae_confirm_sale_activate
			)
		// Redraws the payment row from the companion flag, so a method chosen earlier and not yet
		// reset shows again.
		if (selectedPaymentFlag == PaymentMethodsEnum.DEFAULT) {
			updatePaymentOption(PaymentMethodsEnum.DEFAULT)
		} else {
			updatePaymentOption(selectedPaymentFlag)
		}
		// When this extra is present, it sets activationMode and hides both the alarm switch and
		// its info icon.
		if (intent.hasExtra("ATIVAR_RENOVAR")) {
			activationMode = intent.getIntExtra("ATIVAR_RENOVAR", 0)
			binding.swAlarmControl.visibility = View.GONE
			binding.ivAlarmInfo.visibility = View.GONE
		}

        if (intent.hasExtra("EXTRA_PARKING_TYPE_ENUM")) {
            parkingType = intent.getParcelableExtra("EXTRA_PARKING_TYPE_ENUM")!!
        }

		user = appPreferenceHelper.getUser()

		val rates = appPreferenceHelper.getRates()
		// Rate list cached by showRates on an earlier visit. Here it only feeds the renewal lookup
		// below.
		val currentRates = rates?.zaeRates

		if (intent.hasExtra(IntentKeys.EXTRA_USER_LOCATION))
			currentLocation = intent.getParcelableExtra(IntentKeys.EXTRA_USER_LOCATION)

		if (intent.hasExtra(IntentKeys.EXTRA_VEHICLE_LOCATION))
			vehicleLocation = intent.getParcelableExtra(IntentKeys.EXTRA_VEHICLE_LOCATION)

		// The rate comes from the first source that applies: an explicit EXTRA_RATE, then the
		// vehicle's current rate when renewing an increasing usage, and otherwise a placeholder
		// rate of type "T" that keeps the buy button disabled.
		if (intent.hasExtra(IntentKeys.EXTRA_RATE))
			currentRate = intent.getParcelableExtra(IntentKeys.EXTRA_RATE)
		else {
			val usage2 = vehicle?.usage
			if (usage2!!.isIncreasing == true && parkingType == ParkingTypeEnum.RENOVAR) {
				// Filters by vehicle type, then matches the rate id printed as text against
				// usage.rateId. For example, a type "M" vehicle with rateId "12" takes the first
				// "M" rate whose id prints as "12".
				val foundRate = currentRates
					?.filter { it.type == vehicle?.type }
					?.firstOrNull { it.id.toString() == vehicle!!.usage?.rateId }
				val flavor = "hotel"
				if (flavor != "india" && flavor != "juliet" && flavor != "kilo" && flavor != "lima") {
					if (foundRate != null) {
						currentRate = foundRate
						// A renewal rate that is found is locked: the rate row is disabled and its
						// arrow hidden, so it cannot be swapped.
						binding.clOptionRate.isEnabled = false
						binding.ibRateArrow.visibility = View.GONE
					}
				} else if (foundRate != null) {
					currentRate = foundRate
				}
				// Tells activateVehicle to cancel the alarm already set for this plate before it
				// schedules the renewed one.
				VehicleAlarmScheduler.cancelPrevious = true
			} else
				currentRate = Rate(type = "T", title = "default", subtitle = "default")
		}

		// The golf build always passes the companion selectedRate, even when it is null, which
		// leads to the missing-rate dialog. Other builds fall back to currentRate when no rate was
		// picked before.
		if (AppUtils.isGolfBuild()) onRateSelected(selectedRate)
		else selectedRate?.let { onRateSelected(it) } ?: onRateSelected(currentRate)
		binding.tvPlate.text = vehicle?.licensePlate
		// The icon follows the vehicle type code, and any code other than B, D, F or M gets the
		// car selector.
		vehicle?.type?.let {
			binding.ivVehicleType.setImageResource(
				when (it) {
					"B" -> R.drawable.ic_delivery
					"D", "F" -> R.drawable.ic_special_section_row
					"M" -> R.drawable.ic_moto_row
					else -> R.drawable.selector_button_car
				}
			)
		}
		// Each row gives the shared listener class its own index so that taps can be told apart.
		binding.clOptionRate.setOnClickListener(ConfirmBuyZaeClickListener(this, 0))
		binding.clOptionPay.setOnClickListener(ConfirmBuyZaeClickListener(this, 1))
		binding.ibBack.setOnClickListener(ConfirmBuyZaeClickListener(this, 2))
		binding.clVehicleInfo.setOnClickListener(ConfirmBuyZaeClickListener(this, 3))
		// For these builds the alarm switch is replaced by the timer info row.
		if (AppUtils.isAlphaBuild() || AppUtils.isBravoBuild() || AppUtils.isCharlieBuild() || AppUtils.isDeltaBuild() || AppUtils.isEchoBuild() || AppUtils.isFoxtrotBuild()) {
			binding.swAlarmControl.visibility = View.GONE
			binding.clTimerInfo.visibility = View.VISIBLE
		}

		if (AppUtils.isBravoBuild() || AppUtils.isCharlieBuild() || AppUtils.isDeltaBuild() || AppUtils.isEchoBuild() || AppUtils.isFoxtrotBuild())
			binding.ivAlarmInfo.visibility = View.GONE

		// The timer text uses a fixed "15", the same value activateVehicle falls back to when the
		// vehicle has no timerAlarm.
		binding.tvTimerInfo.text = getString(R.string.activate_timer_info, "15")
		binding.clTimerInfo.setOnClickListener(ConfirmBuyZaeClickListener(this, 4))
		binding.btBuyZae.setOnClickListener(ConfirmBuyZaeClickListener(this, 5))

		screenLanguages = appPreferenceHelper.getScreenLanguages()

		val alarmInfo = screenLanguages?.firstOrNull { it.name == "ALARM_INFO" }
		binding.ivAlarmInfo.setOnClickListener(ActionClickListener(25, this, alarmInfo))
		// Blocks touches until the rates request finishes
		window?.setFlags(
			WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
			WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
		)
		// Stays disabled until showRates or showError enables it.
		binding.btBuyZae.setButtonEnabled(false)

		// The request identifies the session with the user token, or with the default token when
		// the user token is empty.
		val userCpf = appPreferenceHelper.getUser()?.cpf ?: ""
		val mac =
			if (appPreferenceHelper.getUserToken() != "") appPreferenceHelper.getUserToken() else appPreferenceHelper.getDefaultToken() ?: ""

		// Vehicle coordinates that are not known are sent as "0.0".
		val lat = vehicleLocation?.latitude?.toString() ?: "0.0"
		val lng = vehicleLocation?.longitude?.toString() ?: "0.0"
		val vehicleMac = vehicle?.mac ?: ""
		val locationParams = LocationParams(mac, userCpf, vehicleMac, lat, lng)

		// When offline, this goes straight to showError, which also lifts the touch block set
		// above. An exception during the call reaches showError too, with the other error-message
		// builder.
		try {
			if (TimerUtils.isNetworkConnected(this)) {
				ratePresenter.executeRateRequest(
					RateRequestType.GET_RATES,
					locationParams,
					ActionTask(7, ratePresenter, locationParams)
				)
			} else {
				showError(TimerUtils.createErrorMessage(this))
			}
		} catch (e: Exception) {
			Log.e("Plataforma", "Error: ", e)
			showError(TimerUtils.createEmptyErrorMessage(this))
		}
	}

	/**
	 * Stores the rate as current. A null rate builds a dialog that is shown only when the window
	 * has focus, while a real rate fills the rate row.
	 */
	fun onRateSelected(rate: Rate?) {
		currentRate = rate
		if (rate == null) {
			val icon = ContextCompat.getDrawable(this, R.drawable.ic_finish)
			val title = getString(R.string.alert_title)
			val message = getString(R.string.error_selected_rate)

			errorDialog = ErrorDialog(this@ConfirmBuyZaeActivity).apply {
				this.icon = icon
				this.title = title
				this.message = message
				showPositiveButton()
				showNegativeButton()
				canceledOnTouchOutside = false
			}

			if (hasWindowFocus()) {
				errorDialog?.show()
			}
		} else {
			val parkingOption = screenLanguages?.firstOrNull { it.name == "PARKING_OPTION" }

			val description = parkingOption?.description ?: getString(R.string.parking_option)
			val title = parkingOption?.title ?: getString(R.string.zae_confirm_parking)

			// A title or subtitle that is the literal "default", as on the placeholder from
			// onCreate, shows the PARKING_OPTION texts or the bundled strings instead.
			binding.tvRateTitle.text = (if (rate.title != "default") rate.title else description).toString()
			binding.tvRateSubtitle.text = (if (rate.subtitle != "default") rate.subtitle else title).toString()
			// The button is enabled only for a rate that is not the placeholder and only after a
			// payment was picked. For example, type "T" with label "C" stays disabled.
			binding.btBuyZae.setButtonEnabled(currentRate?.type != "T" && selectedLabel != "")
		}
	}

	fun confirmPurchase() {
		val rateToken = currentRate?.rateToken
		// A rate without a token counts as not chosen, so the placeholder rate fails this check.
		val isAlert = rateToken.isNullOrEmpty()

		when {

			// When both are missing, both rows are highlighted through the helper. The single
			// cases below make just one row blink instead.
			selectedLabel.isEmpty() && isAlert -> {
				AppUiHelper.highlightView(
					this,
					binding.clOptionPay
				)
				AppUiHelper.highlightView(
					this,
					binding.clOptionRate
				)
			}

			selectedLabel.isEmpty() -> {
				// Animates the background from white to the alert color and back over 1500 ms.
				// ArgbEvaluator blends the channels, so the midpoints are real colors rather than
				// int sums.
				ObjectAnimator.ofInt(
					binding.clOptionPay, "backgroundColor",
					Color.WHITE, ContextCompat.getColor(this, R.color.color_alert_blink), Color.WHITE
				).apply {
					duration = 1500
					setEvaluator(ArgbEvaluator())
					repeatMode = ValueAnimator.REVERSE
					start()
				}
			}

			isAlert -> {
				ObjectAnimator.ofInt(
					binding.clOptionRate, "backgroundColor",
					Color.WHITE, ContextCompat.getColor(this, R.color.color_alert_blink), Color.WHITE
				).apply {
					duration = 1500
					setEvaluator(ArgbEvaluator())
					repeatMode = ValueAnimator.REVERSE
					start()
				}
			}

			else -> {
				// Blocks touches so a second request cannot start. Every result path either clears
				// this flag or finishes the screen.
				window?.setFlags(
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				)
				when (selectedLabel) {

					"C" -> if (selectedPaymentType == TypePaymentEnum.DEBIT) {
						binding.btBuyZae.setButtonEnabled(false)
						// The amount is the fixed defaultAmount text. isAlert has already ruled
						// out a null or empty rate token, so rateToken!! holds a value here.
						this.debitRequest = DebitRequest(
							defaultAmount.toString(),
							selectedCard?.cardtoken.toString(),
							if (appPreferenceHelper.getUserToken() != "") appPreferenceHelper.getUserToken() else appPreferenceHelper.getDefaultToken() ?: "",
							appPreferenceHelper.getUser()?.cpf ?: "",
							currentRate?.let { it.rateToken!! } ?: "",
							vehicleLocation?.latitude?.toString() ?: "0.0",
							vehicleLocation?.longitude?.toString() ?: "0.0",
							vehicle?.mac ?: "",
							if (vehicle?.usage?.usageToken.isNullOrEmpty()) "" else vehicle?.usage?.usageToken.toString(),
							parkingType.STR,
							selectedLabel,
							debitCode
						)
						// Hides the keyboard of any focused view before the request starts.
						currentFocus?.let {
							val inputManager =
								(getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
							inputManager.hideSoftInputFromWindow(it.windowToken, 0)
						}
						// Connectivity is checked here through NetworkInfo. When offline, a local
						// error message with the alert title and the default text is passed to
						// showError.
						val cm =
							getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
						val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
						val isConnected: Boolean = activeNetwork?.isConnected == true
						if (isConnected) {
							debitPresenter.getDebito(debitRequest!!)
						} else {
							val error = ErrorMessage()
							error.message.apply {
								userTitle = getString(R.string.alert_title)
								userMessage = getString(R.string.columbus_default_error)
							}
							showError(error)
						}
					} else requestPaymentWithoutDebit()

					"D" -> {
						window?.setFlags(
							WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
							WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						)
						binding.btBuyZae.setButtonEnabled(false)
						// The boleto request carries only the session token, the user's cpf and
						// the rate token.
						val request = BoletoRequest(
							if (appPreferenceHelper.getUserToken() != "") appPreferenceHelper.getUserToken() else appPreferenceHelper.getDefaultToken() ?: "",
							appPreferenceHelper.getUser()?.cpf ?: "",
							rateToken
						)
						try {
							if (TimerUtils.isNetworkConnected(this)) {
								boletoPresenter.generateBoleto(request)
							} else {
								showError(TimerUtils.createErrorMessage(this))
							}
						} catch (e: Exception) {
							Log.e("Plataforma", "Error: ", e)
							showError(TimerUtils.createEmptyErrorMessage(this))
						}
					}

					else -> requestPaymentWithoutDebit()
				}
				// The switch state is stored while the request is still pending, and
				// activateVehicle reads it when the activation returns.
				VehicleAlarmScheduler.alarmEnabled = findViewById<SwitchMaterial>(R.id.sw_alarm_control).isChecked
			}
		}
	}

	/**
	 * Builds the parking-activation request used for every payment except a debit card and a
	 * boleto, then sends it through the activation presenter.
	 */
	fun requestPaymentWithoutDebit() {
		val userCnpj = appPreferenceHelper.getUser()?.cpf ?: ""
		binding.btBuyZae.setButtonEnabled(false)
		// The request takes the stored mac in this slot, while the session token goes in its own
		// userToken field.
		val mac = appPreferenceHelper.getMac() ?: ""
		val vehicleMac = vehicle?.mac ?: ""

		// The vehicle's coordinates and the user's own coordinates are sent separately, and each
		// defaults to "0.0" when it is not known.
		val latitude =
			if (vehicleLocation != null) vehicleLocation?.latitude?.toString() ?: "0.0" else "0.0"
		val longitude =
			if (vehicleLocation != null) vehicleLocation?.longitude?.toString() ?: "0.0" else "0.0"
		val lat = if (currentLocation != null) currentLocation?.latitude?.toString() ?: "0.0" else "0.0"
		val lon = if (currentLocation != null) currentLocation?.longitude?.toString() ?: "0.0" else "0.0"

		// A card token is sent only for label "C", and every other label sends an empty string.
		val cardToken =
			if (selectedLabel == "C") selectedCard?.cardtoken!! else ""
		// This is reached from confirmPurchase only after a token was found, so the amount slot
		// carries the rate token text.
		val amount = currentRate?.let { it.rateToken.toString() } ?: ""
		val userToken =
			if (appPreferenceHelper.getUserToken() != "") appPreferenceHelper.getUserToken() else appPreferenceHelper.getDefaultToken() ?: ""
		val paymentType = selectedLabel
		val usageToken = vehicle?.usage?.usageToken.toString()

		formRequest = FormRequest(
			mac, userToken, userCnpj, latitude, longitude, vehicleMac,
			lat, lon, cardToken,
			amount, paymentType, usageToken, parkingType.STR, boletoCode
		)

		try {
			if (TimerUtils.isNetworkConnected(this)) {
				formRequest?.let {
					presenter.activateParking(
						it
					)
				}
			} else {
				showError(TimerUtils.createErrorMessage(this))
			}
		} catch (e: Exception) {
			Log.e("Plataforma", "Error: ", e)
			showError(TimerUtils.createEmptyErrorMessage(this))
		}
	}

	/**
	 * Show any messages alert.
	 * @param error error message
	 */
	override fun showError(error: ErrorMessage) {
		// Undoes the pending state of every request path: it enables the button again, lifts the
		// touch block and restores the button text that showLoading blanks. The dialog appears
		// only when the window has focus.
		this@ConfirmBuyZaeActivity.binding.btBuyZae.setButtonEnabled(true)
		this@ConfirmBuyZaeActivity.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
		errorDialog = AppUiHelper.createDefaultErrorDialog(this@ConfirmBuyZaeActivity, error)
		if (hasWindowFocus()) {
			errorDialog?.show()
		}
		this@ConfirmBuyZaeActivity.binding.btBuyZae.text =
			if (activationLanguage != null) activationLanguage!!.description else getString(
				R.string.zae_confirm_sale_activate
			)
	}

	override fun showRateError(error: ErrorMessage) {}

	/**
	 * Show loading.
	 * @param visible var visible
	 */
	override fun showLoading(visible: Boolean) {
		// While loading, the progress bar replaces the button text. When loading ends, the text
		// comes back from activationLanguage or from the bundled string.
		if (visible) {
			this@ConfirmBuyZaeActivity.binding.pbLoading.visibility = View.VISIBLE
			this@ConfirmBuyZaeActivity.binding.btBuyZae.text = ""
		} else {
			this@ConfirmBuyZaeActivity.binding.pbLoading.visibility = View.GONE
			this@ConfirmBuyZaeActivity.binding.btBuyZae.text =
				if (activationLanguage != null) activationLanguage!!.description else getString(
					R.string.zae_confirm_sale_activate
				)
		}
	}

	/**
	 * Show or hide the loading layout.
	 * @param visible var visible
	 */
	override fun showProgress(visible: Boolean) {
		if (visible) {
			binding.layoutLoading.root.visibility = View.VISIBLE
		} else {
			binding.layoutLoading.root.visibility = View.GONE
		}
	}

	/**
	 * Show on activated parking response.
	 * @param response response
	 */
	override fun onParkingActivated(response: ActivateParkingResponse) {
		// Saves the returned user and vehicle list first, so the plate lookup below searches the
		// refreshed list.
		response.response.let {
			it.user?.let { user ->
				appPreferences().saveUser(user)
			}
		}
		response.response.let {
			it.vehicles?.let { vehicles ->
				appPreferences().saveVehicles(vehicles)
			}
		}
		// Inside this block, success and any exception both end in finish and resetState, so the
		// screen closes once activation has returned.
		try {
			var vehicle: Vehicle? = null
			// The linear scan keeps the last stored vehicle whose plate equals this screen's
			// vehicle, and it stays null when none matches.
			var i = 0
			while (i < appPreferences().getVehicles().size) {
				if (appPreferences().getVehicles()[i].licensePlate == this.vehicle?.licensePlate) {
					vehicle =
						appPreferences().getVehicles()[i]
				}
				i++
			}
			// Alarm record by plate. A plate with no record gets a new record here that is not
			// paused.
			var preference: VehicleRecord? =
				appPreferences().getAlarmRecords()[this.vehicle?.licensePlate]

			if (preference == null) {
				preference = this.vehicle?.licensePlate?.let { VehicleRecord(it, 0, 30, false) }
			}

			// The scheduler reads preferences through this static reference, so it must be set
			// before activateVehicle runs.
			VehicleAlarmScheduler.appPreferenceHelper = appPreferences()
			preference?.apply { activateVehicle(this, vehicle) }

			finish()

			resetState()
		} catch (e: Exception) {
			finish()

			resetState()
		}
	}

	/**
	 * With the switch on, it cancels the old alarm when a renewal asked for it, marks the record
	 * paused and schedules with timerAlarm, or 15 when unset. For the listed builds timerAlarm is
	 * first replaced by activationCount, so "30" gives 30. With the switch off, it cancels any
	 * alarm, unpauses the record and saves it.
	 */
	fun activateVehicle(preference: VehicleRecord, vehicle: Vehicle?) {
		if (VehicleAlarmScheduler.alarmEnabled) {
			if (VehicleAlarmScheduler.cancelPrevious) {
				VehicleAlarmScheduler.cancelAlarm(this, preference.licensePlate)
				// Cleared after use so that later activations in this process do not cancel again.
				VehicleAlarmScheduler.cancelPrevious = false
			}
			preference.paused = true
			val callback = TypedWrapper(this, 24)
			if ((AppUtils.isAlphaBuild() || AppUtils.isBravoBuild() || AppUtils.isCharlieBuild() || AppUtils.isDeltaBuild() || AppUtils.isEchoBuild() || AppUtils.isFoxtrotBuild()) && vehicle != null) {
				vehicle.timerAlarm = activationCount.toInt()
			}
			VehicleAlarmScheduler.scheduleAlarm(
				this,
				vehicle!!,
				vehicle.timerAlarm ?: 15,
				callback
			)
		} else {
			VehicleAlarmScheduler.cancelAlarm(this, preference.licensePlate)
			preference.paused = false
			VehicleAlarmScheduler.cancelPrevious = false
			VehicleAlarmScheduler.saveAlarm(preference)
		}
	}

	/**
	 * Show on debit response.
	 * @param response response
	 */
	override fun onDebitResponse(response: DebitoResponse) {
		// Clears the companion state, then opens the returned url in the browser screen.
		// onActivityResult finishes this screen when the browser returns RESULT_OK.
		this@ConfirmBuyZaeActivity.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
		this@ConfirmBuyZaeActivity.binding.btBuyZae.setButtonEnabled(true)
		resetState()
		val responseUrl = response.response!!.url
		val args = Bundle()
		args.putString("url", responseUrl)
		args.putString(
			"title",
			if (saleTitleLanguage != null) saleTitleLanguage?.description else getString(
				R.string.zae_confirm_sale_activate
			)
		)
		launchForResultWithExtras(
			BrowserActivity::class.java,
			IntentKeys.REQUEST_DEBIT_BROWSER,
			args
		)
	}

	/**
	 * Show on rate loaded.
	 * @param response response
	 */
	override fun showRates(response: RateResponse) {
		// Lifts the touch block set in onCreate and enables the button. The rates are only cached
		// for the renewal lookup on later launches and are not drawn here.
		this@ConfirmBuyZaeActivity.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
		this@ConfirmBuyZaeActivity.binding.btBuyZae.setButtonEnabled(true)
		response.response.let {
			it.rates?.let { rates ->
				appPreferences().saveRates(rates)
			}
		}
	}

	/**
	 * Refreshes the session after an error.
	 * @param throwable error message
	 */
	override fun onSessionError(throwable: String) {
		// Asks the session presenter to renew using the stored mac.
		presenterSession.renewSession(appPreferences().getMac())
	}

	/** A renewed session resends nothing: the user confirms again. */
	override fun onSessionRefreshed(success: Boolean) {}

	/**
	 * On activaty result.
	 * @param requestCode request code from activity
	 * @param resultCode result code from activity
	 * @param data data intent
	 */
	public override fun onActivityResult(
		requestCode: Int,
		resultCode: Int,
		data: Intent?
	) {
		super.onActivityResult(requestCode, resultCode, data)
		// The labels are reloaded first, because resetState empties the map and the CARD case of
		// updatePaymentOption reads it.
		loadPaymentLabels()
		if (IntentKeys.REQUEST_PAYMENT_METHOD == requestCode) {
			if (data != null) {
				if (data.hasExtra(IntentKeys.EXTRA_PAYMENT_METHOD)) {
					paymentFlag = data.getSerializableExtra(IntentKeys.EXTRA_PAYMENT_METHOD) as PaymentMethodsEnum
					updatePaymentViews()
					selectedPaymentFlag = paymentFlag
					// Maps the picked method to the one-letter label that confirmPurchase
					// dispatches on. CREDIT gives "A", CARD gives "C" and also stores the card and
					// its payment type, BILLET gives "D", WALLET_RENVAVEX gives "E", and anything
					// else gives "B" together with the bonus text.
					val selectedFlag = when (selectedPaymentFlag) {
						PaymentMethodsEnum.CREDIT -> {
							selectedLabel = "A"
							PaymentMethodsEnum.CREDIT
						}
						PaymentMethodsEnum.CARD -> {
							selectedLabel = "C"
							selectedCard = data.getParcelableExtra(IntentKeys.EXTRA_CREDIT_CARD)
							selectedPaymentType = data.getSerializableExtra(IntentKeys.EXTRA_TYPE_PAYMENT) as TypePaymentEnum
							PaymentMethodsEnum.CARD
						}
						PaymentMethodsEnum.BILLET -> {
							selectedLabel = "D"
							PaymentMethodsEnum.BILLET
						}
						PaymentMethodsEnum.WALLET_RENVAVEX -> {
							selectedLabel = "E"
							PaymentMethodsEnum.WALLET_RENVAVEX
						}
						else -> {
							selectedLabel = "B"
							bonusValue =
								data.getStringExtra(IntentKeys.EXTRA_BONUS) ?: ""
							PaymentMethodsEnum.BONUS
						}
					}
					updatePaymentOption(selectedFlag)
				}
			}
		} else if (IntentKeys.REQUEST_DEBIT_BROWSER == requestCode) {
			if (RESULT_OK == resultCode) {
				finish()
			}
		} else if (IntentKeys.REQUEST_RATE == requestCode && data?.hasExtra(
				IntentKeys.EXTRA_RATE
			) == true
		) {
			// The rate picked in the rate screen goes into the companion, so it is kept across
			// launches until reset.
			selectedRate = data.getParcelableExtra(IntentKeys.EXTRA_RATE)
			updatePaymentViews()
			onRateSelected(selectedRate)
		}
		// Final button state: it is enabled only when the current rate has a token and a payment
		// label is set.
		currentRate?.let {
			this@ConfirmBuyZaeActivity.binding.btBuyZae.setButtonEnabled(
				it.rateToken!!.isNotEmpty() && selectedLabel.isNotEmpty()
			)
		}
	}

	/**
	 * Reads selectedRate, not currentRate, so the labels stay empty until a rate is picked in the
	 * rate screen. CARD shows the price block and sets strike-through from tachado, CREDIT hides
	 * the block, and other methods leave it as it was.
	 */
	fun updatePaymentViews() {
		this@ConfirmBuyZaeActivity.binding.tvRateTime.text = selectedRate?.timeLabel
		if (paymentFlag == PaymentMethodsEnum.CARD) {
			this@ConfirmBuyZaeActivity.binding.tvRateDescription.text = selectedRate?.description
			this@ConfirmBuyZaeActivity.binding.tvRateTotal.text = selectedRate?.totalLabel

			selectedRate?.tachado?.let {
				if (it) {
					// The bitwise or adds strike-through, and the and with the inverse removes
					// only that bit, keeping the other paint flags.
					this@ConfirmBuyZaeActivity.binding.tvRateTotal.paintFlags =
						this@ConfirmBuyZaeActivity.binding.tvRateTotal.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
				} else {
					this@ConfirmBuyZaeActivity.binding.tvRateTotal.paintFlags =
						this@ConfirmBuyZaeActivity.binding.tvRateTotal.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
				}
			}

			binding.clPriceDetails.visibility = View.VISIBLE

		} else if (paymentFlag == PaymentMethodsEnum.CREDIT) {
			this@ConfirmBuyZaeActivity.binding.tvRateTime.text = selectedRate?.timeLabel
			binding.clPriceDetails.visibility = View.GONE
		}
	}

	fun loadPaymentLabels() {
		paymentTypeLabels["credit"] = getString(R.string.payment_on_credit)
		paymentTypeLabels["debit"] = getString(R.string.payment_on_debit)
	}

	/**
	 * Fills UI with informations
	 */
	fun updatePaymentOption(paymentFlag: PaymentMethodsEnum) {
		// Stores the flag in the companion, then redraws the payment row. The wallet info icon is
		// hidden first, and only the wallet case shows it again.
		selectedPaymentFlag = paymentFlag
		binding.ivWalletInfo.visibility = View.GONE
		when (paymentFlag) {
			PaymentMethodsEnum.DEFAULT -> {
				val paymentOptionDescription =
					screenLanguages?.firstOrNull { it.name == "PAYMENT_OPTION" }
				this@ConfirmBuyZaeActivity.binding.tvPaymentTitle.text =
					paymentOptionDescription?.description ?: getString(R.string.message_credit_description)
				this@ConfirmBuyZaeActivity.binding.tvPaymentValue.text =
					paymentOptionDescription?.title ?: getString(R.string.payment_option_default)
			}
			PaymentMethodsEnum.CREDIT -> {
				this@ConfirmBuyZaeActivity.binding.ivOptionPay.setImageDrawable(
					ContextCompat.getDrawable(
						this, R.drawable.selector_group_d_icon
					)
				)
				this@ConfirmBuyZaeActivity.binding.tvPaymentTitle.text = getString(R.string.mobile_credit_info)
				this@ConfirmBuyZaeActivity.binding.tvPaymentValue.text = user?.cellphone
				this@ConfirmBuyZaeActivity.binding.tvPaymentValue.textSize = 18f
				this@ConfirmBuyZaeActivity.binding.ivOptionPay.visibility = View.VISIBLE
			}
			PaymentMethodsEnum.CARD -> {
				// For example, a card whose number is "**** 1234" shows "**** 1234 - " followed by
				// the label for its payment type.
				selectedPaymentCode = " - " + paymentTypeLabels[selectedPaymentType.STR]
				paymentDescription = "${selectedCard?.number}$selectedPaymentCode"
				this@ConfirmBuyZaeActivity.binding.tvPaymentTitle.text = getString(R.string.selected_card)
				this@ConfirmBuyZaeActivity.binding.tvPaymentValue.text = paymentDescription
				val optionImage = binding.ivOptionPay
				val image = selectedCard?.image!!
				// The icon stays hidden when the card image is empty, and otherwise Picasso loads
				// the image into the row.
				var imageVisibility = View.GONE
				if (image.isNotEmpty()) {
					selectedCard?.image?.let {
						Picasso.get().load(it).into(binding.ivOptionPay)
					}
					imageVisibility = View.VISIBLE
				}
				optionImage.visibility = imageVisibility
			}
			PaymentMethodsEnum.BILLET -> {
				this@ConfirmBuyZaeActivity.binding.ivOptionPay.setImageDrawable(
					ContextCompat.getDrawable(
						this,
						R.drawable.ic_boleto
					)
				)
				this@ConfirmBuyZaeActivity.binding.tvPaymentTitle.text = getString(R.string.billet_selected)
				this@ConfirmBuyZaeActivity.binding.tvPaymentValue.text = ""
				this@ConfirmBuyZaeActivity.binding.ivOptionPay.visibility = View.VISIBLE
			}
			PaymentMethodsEnum.WALLET_RENVAVEX -> {
				this@ConfirmBuyZaeActivity.binding.ivOptionPay.setImageDrawable(
					ContextCompat.getDrawable(this,
						R.drawable.ic_payment_wallet)
				)
				this@ConfirmBuyZaeActivity.binding.tvPaymentTitle.text = getString(R.string.bonus_credits)
				this@ConfirmBuyZaeActivity.binding.ivWalletInfo.visibility = View.VISIBLE
				this@ConfirmBuyZaeActivity.binding.ivWalletInfo.setOnClickListener(ConfirmBuyZaeClickListener(this, 6))
				this@ConfirmBuyZaeActivity.binding.tvPaymentValue.text =
					user?.walletRenvavex?.stringValue
				this@ConfirmBuyZaeActivity.binding.tvPaymentValue.textSize = 18f
				this@ConfirmBuyZaeActivity.binding.ivOptionPay.visibility = View.VISIBLE
			}
			else -> {
				// The bonus case tints its icon yellow and shows the bonusValue stored by
				// onActivityResult.
				val tintDrawable = ContextCompat.getDrawable(this, R.drawable.ic_bonus)?.apply {
					setTint(ContextCompat.getColor(this@ConfirmBuyZaeActivity, R.color.yellow))
				}
				this@ConfirmBuyZaeActivity.binding.ivOptionPay.setImageDrawable(tintDrawable)
				this@ConfirmBuyZaeActivity.binding.tvPaymentTitle.text = getString(R.string.bonus_nfc_info)
				this@ConfirmBuyZaeActivity.binding.tvPaymentValue.text = bonusValue
				this@ConfirmBuyZaeActivity.binding.ivOptionPay.visibility = View.VISIBLE
			}
		}
	}

	override fun onBackPressed() {
		// Clears the companion selections, so leaving with back does not carry them into the next
		// launch.
		resetState()
		super.onBackPressed()
	}

	override fun onResume() {
		super.onResume()

		// The labels are reloaded here as well. For the listed builds, any running countdown is
		// cancelled before a new one starts, so only one is active.
		loadPaymentLabels()

		if (AppUtils.isAlphaBuild() || AppUtils.isBravoBuild() || AppUtils.isCharlieBuild() || AppUtils.isDeltaBuild() || AppUtils.isEchoBuild() || AppUtils.isFoxtrotBuild()) {
			timer?.cancel()
			timer = SmsCountdownTimer(this).start()
		}
	}

	override fun onPause() {
		super.onPause()
		// Dismisses the error dialog so it does not stay up over a screen that is no longer
		// visible.
		errorDialog?.dismiss()
	}

	override fun onStop() {
		super.onStop()
		(presenter.disposables as DisposableBag).clear()
		timer?.cancel()
	}

	override fun onTouchEvent(event: MotionEvent?): Boolean {
		// Each touch that reaches the activity toggles the countdown: a running one is cancelled
		// and dropped, and a missing one is started. For example, two taps in a row leave a fresh
		// timer running.
		if (timer != null) {
			timer?.cancel()
			timer = null
		} else {
			timer = SmsCountdownTimer(this).start()
		}
		return super.onTouchEvent(event)
	}

	override fun onBoletoSuccess(response: BoletoResponse) {
		// Lifts the touch block and caches the response when it holds a boleto. After clearing the
		// search item, it stores the response through saveBoletoResponse and opens BarcodeActivity
		// through launchIfResolvable.
		this@ConfirmBuyZaeActivity.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
		this@ConfirmBuyZaeActivity.binding.btBuyZae.setButtonEnabled(true)
		response.response.let { barcode ->
			barcode.boleto?.let { barcodeList ->
				appPreferences().saveBoleto(response)
			}
		}

		// Clears the item held by the shared view model before showing the barcode
		val model = ViewModelProvider(this)[HistoryViewModel::class.java]
		model.searchItem.value = ""
		appPreferences().saveBoletoResponse(response)
		launchIfResolvable(
			BarcodeActivity::class.java
		)
	}

	override fun setRefreshing(visible: Boolean) {}
}
