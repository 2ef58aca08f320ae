package br.com.renvavex.plataformamobc.ui.activities.ixmevex

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import app.analytics.DeviceUtils
import app.analytics.DummyMediaDrm
import app.base.BaseActivity
import app.debit.DebitView
import app.flags.FlagValueSupplier
import app.ixmevex.confirm.ConfirmBuyClickListener
import app.json.types.PreferenceStore
import app.model.enums.CarAction
import app.presenter.RequestPresenter
import app.presenter.RequestPresenter2
import app.types.PaymentType
import app.ui.binding.ConfirmBuyPassBinding
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.OpenRate
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import boleto.BoletoInteractor
import boleto.BoletoView
import dialogs.ErrorDialog
import enuns.PaymentMethodsEnum
import pix.PixView
import purchaseapi.BuySubscriptionRequest

/**
 * Confirms the purchase of a bike pass (ws9): the plan comes from IxmeVexActivity, the payment
 * option from TurnCardActivity; the buy button (ConfirmBuyClickListener) checks both and pays by
 * the chosen option's code: "C" card, "T" the account balance, "D" boleto, "X" Pix. A card payment
 * asks for the card's security code first. RequestPresenter (kind 19) sends the purchase, saves the
 * passes and the user it returns and finishes this screen; a boleto (ws36) or Pix (ws66) answer opens
 * its screen, and the pass comes once the payment is confirmed.
 */
class ConfirmBuyActivity : BaseActivity(), DebitView, BoletoView, PixView {

    lateinit var binding: ConfirmBuyPassBinding
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenter: RequestPresenter
    lateinit var boletoPresenter: RequestPresenter
    lateinit var pixPresenter: RequestPresenter
    lateinit var debitPresenter: RequestPresenter2

    // What the purchase is for; a pass purchase asks for the plan with BUY_PASS_REQUEST.
    var activationType: CarAction? = CarAction.BUY_PASS
    // A request code a caller asked the plan choice to come back with; -1 when none.
    var pendingRequestCode: Int = -1
    var creditCard: CreditCard? = null
    var openRate: OpenRate? = null
    var selectedRate: Rate? = null
    // The payment codes this screen pays with.
    val paymentCodes: ArrayList<String> = arrayListOf("C", "T", "D", "X")
    // The code sent as aidBike by the debit request of builds outside the partner builds.
    var defaultCode: String = ""

    /** Where a finished purchase saves the passes and the user it returns. */
    fun purchaseStore(): PreferenceStore = appPreferenceHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConfirmBuyPassBinding.inflate(layoutInflater)
        setContentView(binding.root)
        appPreferenceHelper = PreferenceStore(this)
        presenter = RequestPresenter(DummyMediaDrm(), 'c')
        presenter.preferences = appPreferenceHelper
        presenter.view = this
        presenter.context = this
        boletoPresenter = RequestPresenter(BoletoInteractor())
        boletoPresenter.preferences = appPreferenceHelper
        boletoPresenter.view = this
        boletoPresenter.context = this
        pixPresenter = RequestPresenter(FlagValueSupplier(4))
        pixPresenter.preferences = appPreferenceHelper
        pixPresenter.view = this
        pixPresenter.context = this
        debitPresenter = RequestPresenter2(DeviceUtils(), 0.toByte())
        debitPresenter.appPreferenceHelper = appPreferenceHelper
        debitPresenter.attachView(this)
        debitPresenter.context = this
        resetPaymentState()
        binding.clBuy.setOnClickListener(ConfirmBuyClickListener(this, 0))
        binding.clOptionPay.setOnClickListener(ConfirmBuyClickListener(this, 1))
        binding.backButton.setOnClickListener(ConfirmBuyClickListener(this, 2))
        binding.btBuyAssinature.setOnClickListener(ConfirmBuyClickListener(this, 3))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        // The plan choice hands back the picked rate.
        data.getParcelableExtra<Rate>(IntentKeys.SELECTED_RATE)?.let {
            selectedRate = it
            binding.planText.text = listOfNotNull(it.title, it.subtitle).joinToString(" - ")
        }
        // The payment choice hands back its flag, and the card for a card payment.
        val flag = data.getSerializableExtra(IntentKeys.PAYMENT_FLAG_KEY) ?: data.getSerializableExtra(IntentKeys.PAYMENT_FLAG)
        data.getParcelableExtra<CreditCard>(IntentKeys.CREDIT_CARD)?.let { creditCard = it }
        when (flag) {
            PaymentMethodsEnum.CARD, PaymentMethodsEnum.CREDIT -> {
                paymentCode = "C"
                typePayment = data.getSerializableExtra(IntentKeys.PAYMENT_TYPE) as PaymentType? ?: PaymentType.CREDIT
                binding.paymentText.text = creditCard?.number.orEmpty()
            }
            PaymentMethodsEnum.WALLET_RENVAVEX -> {
                paymentCode = "T"
                binding.paymentText.text = getString(R.string.confirm_pass_balance)
            }
            PaymentMethodsEnum.BILLET -> paymentCode = "D"
            PaymentMethodsEnum.PIX -> paymentCode = "X"
            else -> {}
        }
    }

    /** Asks for the card's security code; the typed code goes with the purchase. */
    fun showSecurityCodeDialog() {
        val dialog = ErrorDialog(this)
        dialog.title = getString(R.string.confirm_pass_security_code)
        dialog.showInput = true
        dialog.inputMode = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        dialog.inputListener = { cvv -> submitPayment(cvv) }
        dialog.positiveText = getString(R.string.confirm_pass_buy)
        dialog.negativeText = getString(R.string.text_negative)
        dialog.show()
    }

    /**
     * Sends the purchase of the chosen plan (an open rate when there is one): paid from the balance
     * for code "T", otherwise by the chosen card with its security code.
     */
    fun submitPayment(securityCode: String = "") {
        val user = appPreferenceHelper.getCurrentUser()
        val rateToken = openRate?.openRatesToken ?: selectedRate?.rateToken.orEmpty()
        val paymentToken = if (paymentCode == "T") "balance" else creditCard?.cardtoken.orEmpty()
        presenter.buySubscription(
            BuySubscriptionRequest(if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken().orEmpty() else appPreferenceHelper.getUserToken(), user?.globalId.orEmpty(), rateToken, paymentToken, securityCode)
        )
    }

    /** Forgets the chosen payment option, so it does not carry into the next purchase. */
    fun resetPaymentState() {
        paymentCode = ""
        typePayment = null
    }

    fun hideKeyboard(view: View) {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun showLoading(show: Boolean) {
        binding.loadingBinding.loadingLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Shows the error and gives the screen its taps back (the buy button blocked them). */
    override fun showError(error: ErrorMessage) {
        showLoading(false)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.btBuyAssinature.visibility = View.VISIBLE
        AlertDialog.Builder(this)
            .setTitle(error.message.userTitle)
            .setMessage(error.message.userMessage)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** A debit payment goes on at the bank's page. */
    override fun onDebitResponse(response: DebitoResponse) {
        showLoading(false)
        response.response?.url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }

    /** The boleto is stored for the boleto screen, which opens; the buy button comes back. */
    override fun onBoletoSuccess(response: BoletoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.btBuyAssinature.visibility = View.VISIBLE
        appPreferenceHelper.saveBoleto(response)
        launchIfResolvable(BarcodeActivity::class.java)
    }

    /** The Pix charge is stored for the Pix screen, which opens; the buy button comes back. */
    override fun onPixResponse(response: PixResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.btBuyAssinature.visibility = View.VISIBLE
        appPreferenceHelper.savePix(response)
        launchIfResolvable(PixActivity::class.java)
    }

    companion object {
        // The chosen payment option's code and card type, read by ConfirmBuyClickListener.
        @JvmStatic var paymentCode: String = ""
        @JvmStatic var typePayment: PaymentType? = null
    }
}
