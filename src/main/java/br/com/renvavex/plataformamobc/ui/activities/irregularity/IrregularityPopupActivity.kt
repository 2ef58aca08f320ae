/*
 * Shows a payment popup for vehicle irregularities, built from the stored user's irregularityPopup
 * data: header image, texts, totals, one card per vehicle and the default payment option. Clicks
 * go to IrregularityPopupClickListener, which receives a code for each control. startPayment
 * builds a PaymentTokens request from the stored tokens, selectedPaymentOption and paymentType,
 * and sends it to the general payment presenter. The presenter callbacks update the UI or open the
 * Pix and browser screens. onActivityResult can replace the chosen option and card type, and it
 * finishes the popup with RESULT_OK after the browser flow.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import disposables.DisposableBag
import app.api.DebitPaymentRequest
import app.base.BaseActivity
import app.buycredits.PaymentPresenterView
import app.ixmevex.confirm.PaymentView
import app.di.ActivityComponent
import modules.ActivityModule
import com.squareup.picasso.Picasso
import app.irregularity.IrregularityPopupClickListener
import app.json.types.PreferenceStore
import app.parcel3.StationClickListener
import app.payment.types.PaymentType
import app.presenter.RequestPresenter2 as DebitPresenter
import app.presenter.RequestPresenter
import app.providers.DebitPresenterFactory
import app.payment.general.PaymentTokens
import app.support.PixPresenterFactory
import app.ui.binding.IrregularityPopupBinding
import app.ui.binding.VehicleCardBinding
import app.ui.callbacks.ActivityLambdaTask
import dialogs.ErrorDialog
import app.ui.helpers.AppUiHelper
import app.ui.helpers.ConnectionHelper
import app.ui.helpers.IntentKeys
import app.ui.recycler.ViewRecycler
import app.ui.util.PaymentPresenterFactory
import app.ui.setButtonEnabled as setClickEnabled
import app.ui.util.setVisible
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import java.util.Locale

/**
 * Acts as the view for all three presenters, so their results come back through the override
 * methods below.
 */
class IrregularityPopupActivity : BaseActivity(), PaymentView, ViewRecycler, PaymentPresenterView {

    companion object {
        const val defaultCode = 0
    }

    // --- Presenters & Helpers ---
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * These presenters are attached to this activity in onCreate; they must be attached before
     * startPayment runs.
     */
    lateinit var generalPaymentPresenter: RequestPresenter
    lateinit var debitPresenter: DebitPresenter
    lateinit var pixPresenter: RequestPresenter

    // --- Loading/Modal ---
    var loadingDialog: DebitPaymentRequest? = null

    // --- Payment State ---
    var paymentType: PaymentType = PaymentType.CREDIT
    /**
     * Null until a default option or a returned option is shown; startPayment then sends an empty
     * form-payment token.
     */
    var selectedPaymentOption: PaymentOption? = null

    // Constantes auxiliares
    private val unsetValue = -2
    /**
     * onCreate passes unsetValue and onActivityResult passes noResult; showPaymentOption only
     * checks for unsetValue, so any other value takes the non-default path.
     */
    private val noResult = -1

    // binding e estado
    lateinit var binding: IrregularityPopupBinding
    var shouldRefresh = true

    /**
     * The binding is inflated and set as content first, because every later step writes to its
     * views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IrregularityPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Inject dependencies
        val componentBuilder = ActivityComponent()
        componentBuilder.activityModule = ActivityModule(this)
        val component = componentBuilder.build()
        appPreferenceHelper = component.preferenceHelper()
        generalPaymentPresenter = PaymentPresenterFactory.create(component.generalPaymentProvider)
        debitPresenter = DebitPresenterFactory.create(component.debitProvider)
        pixPresenter = PixPresenterFactory.create(component.pixProvider)
        // These assignments replace the factory-created instances, so the component's presenters
        // are the ones attached below.
        generalPaymentPresenter = component.generalPaymentPresenter()
        debitPresenter = component.debitPresenter()
        pixPresenter = component.pixPresenter()
        // Each presenter gets this activity as context and view, so its callbacks arrive at
        // onPixResponse, onDebitResponse, showError and the other overrides.
        generalPaymentPresenter.context = this
        generalPaymentPresenter.attachView(this)
        debitPresenter.context = this
        debitPresenter.attachView(this)
        pixPresenter.context = this
        pixPresenter.attachView(this)

        // --- Carregar dados do IrregularityPopup e preencher UI existente ---
        val billet = appPreferenceHelper.user?.irregularityPopup

        // 1) Header image (URL)
        val header = billet?.urlImage ?: ""
        // An empty URL skips loading; any exception from Picasso is swallowed, so the rest of the
        // popup is still filled in.
        if (header.isNotEmpty()) {
            try {
                Picasso.get().load(header).into(binding.ivHeaderImage)
            } catch (e: Exception) {
                // ignore image load errors
            }
        }

        // 2) Title / Subtitle
        binding.tvTitle.text = billet?.title ?: ""
        // With no popup data, every text view below is set to an empty string rather than left
        // with its layout text.
        binding.tvSubtitle.text = billet?.subtitle ?: ""

        // 3) Buttons / labels
        binding.btResumeRegularizeNow.text = billet?.buttonAccepted ?: ""
        binding.tvCancelButton.text = billet?.buttonDenied ?: ""

        // 4) Totals / irregularity values
        binding.tvTotalValue.text = billet?.totalValueByVehicle ?: ""
        binding.tvIrregularityValue.text = billet?.irregularity?.valueString ?: ""

        // 5) Vehicles list (inflate card for each vehicle into vehiclesContainer)
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // One card is added to vehiclesContainer per vehicle, in list order; a null or empty list
        // adds none.
        if (billet != null) {
            billet.irregularity?.vehicles?.forEach { vehicle ->
                // inflate one vehicle card
                val cardBinding = VehicleCardBinding.inflate(LayoutInflater.from(this))
                cardBinding.tvSubtitleVehicle.text = vehicle.quantity
                cardBinding.vehiclePlate.text = vehicle.licensePlate
                cardBinding.vehicleValue.text = vehicle.valueString
                val cancelLabel = billet.cancelButtonLabel ?: ""
                cardBinding.linkInCard.text = cancelLabel

                // Only an explicit false hides the link: hasCancelButton = null or true both show
                // it.
                if (vehicle.hasCancelButton == false) {
                    cardBinding.linkInCard.visibility = View.GONE
                } else {
                    cardBinding.linkInCard.visibility = View.VISIBLE
                }
                cardBinding.linkInCard.setOnClickListener(StationClickListener(this, vehicle, 2))

                binding.vehiclesContainer.addView(cardBinding.root)
            }
        }

        // --- Default payment option ---
        billet?.paymentOption?.find { it.defaultOption == true }?.let { defaultOption ->
            showPaymentOption(unsetValue, defaultOption)
        }

        // The four controls share one listener type and differ only by the code 0 to 3.
        binding.layoutAccept.setOnClickListener(IrregularityPopupClickListener(this, 0))

        binding.layoutCancel.setOnClickListener(IrregularityPopupClickListener(this, 1))

        binding.btResumeRegularizeNow.setOnClickListener(IrregularityPopupClickListener(this, 2))

        // botão cancelar
        binding.tvCancelButton.setOnClickListener(IrregularityPopupClickListener(this, 3))
    }

    /**
     * The button is disabled first so repeated taps are ignored; showError turns it back on when
     * the request cannot be sent.
     */
    fun startPayment(token: String) {
        binding.btResumeRegularizeNow.setClickEnabled(false)
        val userId = appPreferenceHelper.user?.globalId ?: ""
        // Falls back to the access token when no user token is set
        val document = if (appPreferenceHelper.getUserToken() == "") {
            appPreferenceHelper.getAccessToken().orEmpty()
        } else {
            appPreferenceHelper.getUserToken()
        }
        // With no option selected, an empty token is sent.
        val optionCode = selectedPaymentOption?.token ?: ""
        // selectedCardType carries paymentType.value, which showPaymentOption or onActivityResult
        // may have changed.
        val request = PaymentTokens(
            userToken = document,
            globalid = userId,
            formPaymentToken = optionCode,
            productToken = token,
            selectedCardType = paymentType.value
        )
        try {
            // The return skips the no-connection error; with no connection, that error is shown
            // and nothing is sent.
            if (ConnectionHelper.isConnected(this)) {
                generalPaymentPresenter.requestGeneralPayment(request)
                return
            }
            showError(ConnectionHelper.noConnectionError(this))
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(ConnectionHelper.unexpectedError(this))
        }
    }

    /**
     * Records the option and shows its title, description and icon; for card options chosen by
     * default it also picks paymentType.
     */
    fun showPaymentOption(position: Int, paymentOption: PaymentOption) {
        selectedPaymentOption = paymentOption

        if (paymentOption.isCard == true) {
            // Monta listas de opções e tipos de cartão aceitos
            val optionList = mutableListOf<String>()
            val typeList = mutableListOf<PaymentType>()

            // Matching ignores case. For example, "credit" and "CREDIT" both match
            // PaymentType.CREDIT. Entries that match neither type are skipped, and a repeated
            // entry is added twice.
            paymentOption.cardsAccepted?.forEach {
                if (it.lowercase(Locale.ROOT) == PaymentType.CREDIT.toString().lowercase(Locale.ROOT)) {
                    optionList.add(getString(R.string.card_credit))
                    typeList.add(PaymentType.CREDIT)
                }
                if (it.lowercase(Locale.ROOT) == PaymentType.DEBIT.toString().lowercase(Locale.ROOT)) {
                    optionList.add(getString(R.string.card_debit))
                    typeList.add(PaymentType.DEBIT)
                }
            }

            if (position == unsetValue) {
                // The flag picks CREDIT when it is accepted; otherwise the first accepted type is
                // used, and with none the current type is kept. For example, cardsAccepted
                // ["Credit", "Debit"] gives [CREDIT, DEBIT].
                paymentType = if (paymentOption.isLastUseCreditCard == true && typeList.contains(PaymentType.CREDIT)) PaymentType.CREDIT else typeList.firstOrNull() ?: paymentType
                binding.tvPaymentTitle.text = paymentOption.title
                selectedPaymentOption = paymentOption
                binding.tvPaymentDescription.text = paymentOption.description
            } else {
                // On this path paymentType is left as it is; onActivityResult sets it from the
                // returned extra after this call.
                binding.tvPaymentTitle.text = paymentOption.title
                binding.tvPaymentDescription.text = paymentOption.description.toString()
            }
        } else {
            // Non-card options keep the current paymentType, which startPayment still sends.
            binding.tvPaymentTitle.text = paymentOption.title
            binding.tvPaymentDescription.text = paymentOption.description
        }
        // When icon is null, the previously loaded icon stays in place.
        paymentOption.icon?.let {
            Picasso.get().load(it).into(binding.ivOptionPay)
        }
    }

    /**
     * The user is saved before the error is checked. The dialog appears only when there is an
     * error and the window has focus; otherwise it is dropped.
     */
    override fun onUserResponse(response: UserResponse) {
        appPreferenceHelper.saveUser(response.response?.user)
        var errorDialog: ErrorDialog? = null
        response.response?.error?.let {
            errorDialog = AppUiHelper.createOkErrorDialogWithClose(
                this, it, ActivityLambdaTask(this, 17)
            )
        }
        if (hasWindowFocus() && errorDialog != null) errorDialog!!.show()
    }

    /**
     * The Pix response is stored before PixActivity is launched.
     */
    override fun onPixResponse(response: PixResponse) {
        appPreferenceHelper.savePixResponse(response)
        appPreferenceHelper.savePixResponse(response)
        launchIfResolvable(PixActivity::class.java)
    }

    /**
     * Clears FLAG_NOT_TOUCHABLE so the window accepts touches again. It restores the pay button's
     * visibility, enabled state and label, undoing what startPayment and showLoading changed.
     */
    override fun showError(error: ErrorMessage) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val errorDialog = AppUiHelper.createDefaultErrorDialog(this, error)
        if (hasWindowFocus()) errorDialog.show()
        binding.btResumeRegularizeNow.setVisible(true)
        binding.btResumeRegularizeNow.setClickEnabled(true)
        binding.btResumeRegularizeNow.text = getString(R.string.label_button_payment)
    }

    /**
     * While loading, the button text is blanked so only the progress bar shows. On false, the bar
     * is hidden only when the window has focus, but the label is always restored.
     */
    override fun showLoading(loading: Boolean) {
        if (loading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btResumeRegularizeNow.text = ""
        } else {
            if (hasWindowFocus()) binding.progressBar.visibility = View.GONE
            binding.btResumeRegularizeNow.text = getString(R.string.label_button_payment)
        }
    }

    /**
     * A null url is passed on as is. The browser is started with BROWSER_REQUEST_CODE so that
     * onActivityResult can recognise its result.
     */
    override fun onDebitResponse(response: DebitoResponse) {
        val url = response.response?.url
        val bundle = Bundle().apply {
            putString("url", url)
            putString("title", getString(R.string.title_curchase_spined))
        }
        launchForResultWithExtras(BrowserActivity::class.java, IntentKeys.BROWSER_REQUEST_CODE, bundle)
    }

    /**
     * Only RESULT_OK is handled. A returned option first updates selectedPaymentOption and the
     * display, then paymentType is read from the type extra; both happen only when the option
     * extra is present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //   CONTINUAR COM O NOVO CARTÃO
        if (Activity.RESULT_OK == resultCode) {

            if (data != null) {
                // Verificar se é um Parcelable PaymentOption
                if (data.hasExtra(IntentKeys.PAYMENT_OPTION_EXTRA)) {
                    val selected = data.getParcelableExtra<PaymentOption>(IntentKeys.PAYMENT_OPTION_EXTRA)
                    selectedPaymentOption = selected
                    if (selected != null) {
                        showPaymentOption(noResult, selected)
                    }

                    // Verificar se é um Serializable PaymentType (payment_type_extra)
                    val extraValue = data.getSerializableExtra(IntentKeys.PAYMENT_TYPE_EXTRA)
                    paymentType = extraValue as PaymentType

                }
            }
            // After the browser returns OK, this popup reports RESULT_OK to its caller, shows the
            // loading overlay and closes.
            if (IntentKeys.BROWSER_REQUEST_CODE == requestCode) {
                setResult(Activity.RESULT_OK)
                binding.layoutLoading.container.visibility = View.VISIBLE
                finish()
            }
        }
    }


    /**
     * On each pause, only pixPresenter's disposable bag is cleared; the other presenters'
     * disposables are left untouched here.
     */
    override fun onPause() {
        super.onPause()
        (pixPresenter.disposables as DisposableBag).clear()
    }
}
