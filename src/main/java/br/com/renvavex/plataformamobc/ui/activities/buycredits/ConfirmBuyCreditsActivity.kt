/*
 * Drives the screen that confirms a credit purchase: it reads the amount, ticket, ValueTag and
 * optional OpenRate from the starting intent, lets the user pick a payment method through another
 * screen, and enables the buy button only after onActivityResult has set a method code. A card
 * purchase goes through submitPayment to the card presenter. A debit response opens
 * BrowserActivity, and a browser result of RESULT_OK closes this screen with RESULT_OK. Boleto and
 * Pix successes do not navigate at once: they store the response and a pendingPayment tag and call
 * updateUser, and onUserLoaded then saves the refreshed user and opens the matching screen. While
 * a card or user-update request runs, the window ignores touches and the buy button is off, and
 * the response and error callbacks undo both. The presenters are built by hand in onCreate, and
 * this activity is attached to them as view and context before any request starts.
 */
package br.com.renvavex.plataformamobc.ui.activities.buycredits

import androidx.viewbinding.ViewBindings

import app.presenter.NewPasswordListener
import app.presenter.UserUpdatePresenter
import app.presenter.RequestPresenter
import app.presenter.LoginCallbacks
import app.presenter.ActionClickListener as ExtrasClickListener

import app.api.DebitCardRequest as CardCallback
import app.api.DebitPaymentRequest

import app.recycler.ViewRecycler

import session.PresenterSession

import api.request.UserUpdateRequest

import app.payment.PaymentCardData

import app.analytics.DummyMediaDrm as CardPaymentRepository

import app.provider.DebitPresenterFactory
import app.factory.PixPresenterFactory
import app.inject.SessionPresenterFactory

import app.problems.RequestType

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.squareup.picasso.Picasso
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.OpenRate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.ObmeRixResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.obmerix.ObmeRixActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import br.com.renvavex.plataformamobc.utils.enuns.ScreenLanguagesEnum
import br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum

import app.json.types.PreferenceStore

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import app.ui.binding.ConfirmBuyCreditsBinding

import java.util.ArrayList
import java.util.LinkedHashMap

import javax.inject.Inject

import app.buycredits.PaymentPresenterView
import app.buycredits.PaymentSubmitListener
import app.buycredits.ConfirmClickListener
import boleto.BoletoInteractor as BoletoRepository

import app.errors.ErrorHandler as PaymentRepository

import app.ui.helpers.IntentKeys
import app.ui.helpers.AppUiHelper
import app.ui.helpers.NetworkUtils

import app.util2.AppUtils
import app.parcel3.ValueTag

import app.irregularity.contract.SessionListener

import app.base.BaseActivity

import app.ui.setButtonEnabled

import androidx.core.content.ContextCompat

import tokens.TokenInputListener
import boleto.BoletoView
import pix.PixView

import modules.ActivityModule

import f2.di.AppComponentBuilder as AppComponent

import dialogs.ErrorDialog

import disposables.DisposableBag as DisposableGroup

class ConfirmBuyCreditsActivity : BaseActivity(), SessionListener,
    PaymentPresenterView, BoletoView, PixView, PaymentSubmitListener, ViewRecycler, RequestType, NewPasswordListener,
    TokenInputListener {

    /**
     * Set by onPixResponse and read by onUserLoaded, which saves it and opens PixActivity once the
     * user refresh returns.
     */
    private var pixResponse: PixResponse? = null

    companion object {
        const val noValue: Int = 0
    }

    /**
     * Assembled by hand in onCreate from views looked up one by one, so it is only usable after
     * onCreate has run past the binding construction.
     */
    internal lateinit var binding: ConfirmBuyCreditsBinding
    /**
     * Although annotated for injection, every one of these presenter and preference fields is
     * assigned directly in onCreate, and those assignments are the instances the screen actually
     * uses.
     */
    @Inject
    lateinit var presenterSession: PresenterSession
    @Inject
    lateinit var presenter: RequestPresenter
    @Inject
    lateinit var boletoPresenter: RequestPresenter
    @Inject
    lateinit var obmeRixPresenter: RequestPresenter
    @Inject
    lateinit var pixPresenter: RequestPresenter
    @Inject
    lateinit var debitPresenter: LoginCallbacks
    @Inject
    lateinit var userUpdatePresenter: UserUpdatePresenter
    @Inject
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Starts as an empty CreditCard and is replaced by the card returned under
     * IntentKeys.CREDIT_CARD; its cardtoken goes into the card request, and its number and image
     * feed the payment view.
     */
    var creditCard: CreditCard? = CreditCard()
    lateinit var cardHelper: DebitPaymentRequest

    lateinit var cardCallback: CardCallback

    /**
     * Filled from the "value" extra, defaulting to 0.0, and sent as text in the card request, so
     * 12.5 becomes "12.5".
     */
    var value: Double? = 0.0
    /**
     * Filled from the "ticket" extra in onCreate and sent through toString in PaymentCardData.
     */
    var ticket: String? = ""
    /**
     * The ScreenLanguages entry named ZAE_CONFIRM_SALE; its title labels the header and the buy
     * button and is what the loading and error paths put back on the button.
     */
    private var screenLanguages: ScreenLanguages? = null

    /**
     * Replaced by a new dialog on each call to onError2.
     */
    private var errorDialog: ErrorDialog? = null

    /**
     * Loaded from preferences in onCreate and searched by name for the PAYMENT_OPTION and
     * ZAE_CONFIRM_SALE entries.
     */
    private var screenLanguagesList: ArrayList<ScreenLanguages>? = null

    /**
     * Defaults to CREDIT and is overwritten from the picker result; when a card is chosen, its key
     * selects the suffix from paymentTitles.
     */
    var paymentType: TypePaymentEnum = TypePaymentEnum.CREDIT

    /**
     * Filled in onCreate with the keys "credit" and "debit", mapped to localized labels.
     */
    private val paymentTitles = LinkedHashMap<String, String>()

    /**
     * One of "C", "D", "P" or "X", set by the picker result for credit, debit, ObmeRix and Pix
     * respectively; empty until a method is chosen, and a non-empty value is what enables the buy
     * button.
     */
    var paymentMethodCode: String = ""

    /**
     * Replaced by the "valueTag" extra when present; supplies the value texts, the per-method
     * description texts and the creditToken sent with a card purchase.
     */
    var valueTag: ValueTag = ValueTag()

    /**
     * When present, its value, description and date fill the value area in place of the ValueTag
     * texts.
     */
    var openRate: OpenRate? = null

    /**
     * Holds "BOLETO", "PIX" or "OBMERIX" between a payment success and onUserLoaded. It is empty
     * until then.
     */
    var pendingPayment: String = ""
    /**
     * Held between a payment success and onUserLoaded, which is the only place in this screen that
     * reads it.
     */
    private var boletoResponse: BoletoResponse? = null
    var obmeRixResponse: ObmeRixResponse? = null


    /**
     * Closes the screen with RESULT_OK and the given number under the "VOLTAR" extra.
     */
    fun finishWithResult(voltar: Int) {
        val returnIntent = Intent()
        returnIntent.putExtra("VOLTAR", voltar)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Refreshes the stored user after a boleto or Pix success, and its answer arrives in
     * onUserLoaded. Touches are blocked and the button is disabled first. Both failure branches go
     * through onError2, which removes the flag and re-enables the button.
     */
    fun updateUser() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        binding.btBuyAssinature.setButtonEnabled(false)
        // The token falls back to the access token (or "" when that is null) only when the stored
        // user token is exactly the empty string; otherwise getUserToken() is used, the same rule
        // as in submitPayment.
        val request = UserUpdateRequest(
            globalid = appPreferenceHelper.user?.globalId ?: "",
            userToken = if (appPreferenceHelper.userToken == "")
                appPreferenceHelper.accessToken.orEmpty() else
                appPreferenceHelper.getUserToken()
        )

        // The offline branch reports the network message, while any exception thrown synchronously
        // by the call is logged and reported with the empty error message.
        try {
            if (NetworkUtils.isNetworkConnected(this)) {
                userUpdatePresenter.updateUser(request, 1)
            } else {
                onError2(
                    NetworkUtils.createErrorMessage(this)
                )
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            onError2(
                NetworkUtils.createEmptyErrorMessage(this)
            )
        }
    }

    /**
     * Restores touch and the button, then opens the returned URL in BrowserActivity under
     * BROWSER_REQUEST. The "!!" throws if the response body is null. The title comes from the
     * confirm-sale entry or falls back to the debit-card string.
     */
    override fun onDebitResponse(response: DebitoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.btBuyAssinature.setButtonEnabled(true)
        val url = response.response!!.url

        val bundle = Bundle().apply {
            putString("url", url)
            putString("title", screenLanguages?.title ?: getString(R.string.cartao_debito))
        }

        launchForResultWithExtras(
            BrowserActivity::class.java,
            IntentKeys.BROWSER_REQUEST, bundle
        )
    }

    /**
     * Both the boleto and Pix callbacks route here through updateUser, so this is where their
     * follow-up screens open.
     */
    override fun onUserLoaded(response: UserResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.btBuyAssinature.setButtonEnabled(true)


        // A response without a user leaves the stored user unchanged.
        response.response?.user?.let { appPreferenceHelper.saveUser(it) }

        // An empty or unrecognized tag launches nothing, and so does a tag whose matching response
        // field is null.
        when (pendingPayment) {
            "BOLETO" -> {
                boletoResponse?.let {
                    appPreferenceHelper.saveBoleto(it)
                    launchIfResolvable(BarcodeActivity::class.java)
                }
            }
            "PIX" -> {

                pixResponse?.let {
                    appPreferenceHelper.savePix(it)
                    launchIfResolvable(PixActivity::class.java)
                }
            }
            "OBMERIX" -> {
                obmeRixResponse?.let {
                    // The ObmeRix response is written straight to the preferences as JSON, using
                    // the store's Gson, under PREF_KEY_OBMERIX; boleto and Pix go through
                    // dedicated save methods instead.
                    with(appPreferenceHelper.mPrefs.edit()) {
                        putString("PREF_KEY_OBMERIX", appPreferenceHelper.gson.toJson(it))
                        apply()
                    }
                    launchIfResolvable(ObmeRixActivity::class.java)
                }
            }

        }

    }

    /**
     * The casts throw ClassCastException unless the presenters' disposables are DisposableGroup
     * instances. Requests still running on the card, ObmeRix and Pix presenters are cleared on
     * pause.
     */
    override fun onPause() {
        super.onPause()
        (presenter.disposables as DisposableGroup).clear()
        (obmeRixPresenter.disposables as DisposableGroup).clear()
        (pixPresenter.disposables as DisposableGroup).clear()
    }

    /**
     * Stores any inbox messages carried by the response, then starts the user refresh; the tag and
     * response are recorded here for onUserLoaded to read.
     */
    override fun onBoletoSuccess(response: BoletoResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.btBuyAssinature.setButtonEnabled(true)
        response.response?.let {
            it.inboxMessages?.let { messages ->
                appPreferenceHelper.saveInboxMessages(messages)
            }
        }
        updateUser()

        pendingPayment = "BOLETO"
        boletoResponse = response

    }

    /**
     * Same sequence as onBoletoSuccess, minus the inbox messages.
     */
    override fun onPixResponse(response: PixResponse) {
         window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
         binding.btBuyAssinature.setButtonEnabled(true)
         updateUser()

         pendingPayment = "PIX"
         pixResponse = response
    }


    /**
     * Restores the button text that the loading state blanked. The dialog is shown only while the
     * window has focus; otherwise it is created but not shown.
     */
    // The user update (updateUser mode 1) turns the buy button off while it runs and on after
    override fun setButtonEnabled(isLoading: Boolean) = binding.btBuyAssinature.setButtonEnabled(!isLoading)

    // The boleto and PIX requests report their errors here
    override fun showError(error: ErrorMessage) = onError2(error)

    /**
     * Every failure path in updateUser and submitPayment lands here, so this is what undoes their
     * FLAG_NOT_TOUCHABLE and disabled button and lets the user retry.
     */
    override fun onError2(error: ErrorMessage) {
        binding.btBuyAssinature.setButtonEnabled(true)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        errorDialog = AppUiHelper.createDefaultErrorDialog(this, error)
        val languages = screenLanguages
        binding.btBuyAssinature.text =
            if (languages != null) languages.title else getString(R.string.action_buy_credits)

        if (hasWindowFocus()) {
            errorDialog?.show()
        }
    }

    /**
     * While loading, the progress bar is shown and the button text is blanked so the bar stands in
     * for it. When loading ends, the text returns to the confirm-sale title or, without that
     * entry, the buy-credits string.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            binding.pbLoading.visibility = View.VISIBLE
            binding.btBuyAssinature.text = ""
        } else {
            binding.pbLoading.visibility = View.GONE
            val languages = screenLanguages
            binding.btBuyAssinature.text =
                if (languages != null) languages.title else getString(R.string.action_buy_credits)
        }
    }

    /**
     * Same behaviour as setLoading, kept as a separate entry point for the other callback
     * interface.
     */
    override fun showLoading(loading: Boolean) {
        if (loading) {
            binding.pbLoading.visibility = View.VISIBLE
            binding.btBuyAssinature.text = ""
        } else {
            binding.pbLoading.visibility = View.GONE
            val languages = screenLanguages
            binding.btBuyAssinature.text =
                if (languages != null) languages.title else getString(R.string.action_buy_credits)
        }
    }

    /**
     * Builds the card purchase from the chosen card, the amount, the ticket, the ValueTag credit
     * token ("" when null), the password and the dynamic security code. The user token follows the
     * same empty-string fallback as updateUser. The window is blocked and the button disabled
     * before the request, and onError2 reverses both on failure.
     */
    override fun submitPayment(password: String, cvv: String) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        binding.btBuyAssinature.setButtonEnabled(false)

        val paymentRequest = PaymentCardData(
            cardToken = creditCard?.cardtoken.toString(),
            value = value.toString(),
            ticket = ticket.toString(),
            userToken = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken.orEmpty() else appPreferenceHelper.getUserToken(),
            globalid = appPreferenceHelper.user?.globalId ?: "",
            userPassword = password,
            creditToken = valueTag.creditToken ?: "",
            securityCodeDynamic = cvv
        )

        // Closes the soft keyboard only when some view holds focus, so the keyboard does not cover
        // the result.
        this.currentFocus?.let { view ->
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        try {
            if (NetworkUtils.isNetworkConnected(this)) {
                presenter.buyCredit(paymentRequest)
            } else {
                onError2(
                    NetworkUtils.createErrorMessage(this)
                )
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            onError2(
                NetworkUtils.createEmptyErrorMessage(this)
            )
        }

    }


    /**
     * Input that is empty or made only of whitespace is rejected; otherwise the code is trimmed
     * before it is forwarded.
     */
    override fun onTokenEntered(cvv: String) {
        if (cvv.isBlank()) {
            Toast.makeText(this, "Você precisa passar o seu CVV", Toast.LENGTH_SHORT).show()
        } else {
            submitPayment(cvv = cvv.trim())
        }
    }

    override fun onSessionRefreshed(status: Boolean) {


    }

    /**
     * Rewrites the payment title, description, text style and brand icon for the chosen method,
     * keyed by the IntentKeys constant. NO_PAYMENT shows the PAYMENT_OPTION prompt, falling back
     * to string resources when the entry is absent.
     */
    private fun updatePaymentView(type: String) {

        if (type == IntentKeys.NO_PAYMENT) {
            val paymentTitle = screenLanguagesList?.find {
                it.name == "PAYMENT_OPTION"
            }

            binding.tvPaymentTitle.text =
                paymentTitle?.title ?: getString(R.string.forma_de_pagamento)
            binding.tvPaymentDescription.text =
                paymentTitle?.description ?: getString(R.string.nova_senha)
        } else if (type == IntentKeys.CREDIT_CARD) {
            // For paymentType key "credit", the suffix is " - " followed by the credit label; it
            // is passed with the card number to AppUtils.concat.
            val title = " - ${paymentTitles[paymentType.key]}"
            val newVal = AppUtils.concat(creditCard?.number, title)
            binding.tvPaymentTitle.text = ""
            binding.tvPaymentDescription.textSize = 18f
            binding.tvPaymentDescription.setTextColor(ContextCompat.getColor(binding.tvPaymentDescription.context, R.color.tertiary_green))
            binding.tvPaymentDescription.text = newVal

            // Throws NullPointerException when the card or its image is null; an empty image hides
            // the brand view instead of loading it.
            val hasImage = creditCard?.image!!.isNotEmpty()

            if (hasImage) {
                creditCard?.image?.let {
                    Picasso.get().load(it).into(binding.ivCardBrand)
                }
                binding.ivCardBrand.visibility = View.VISIBLE
            } else {
                binding.ivCardBrand.visibility = View.GONE
            }
        } else if (type == IntentKeys.DEBIT) {
            // Debit, ObmeRix and Pix share one layout: a fixed or localized title, the matching
            // ValueTag text at 16sp in the red-light colour, and a fixed icon.
            binding.tvPaymentTitle.text = getString(R.string.credito_parking)
            binding.tvPaymentDescription.text = valueTag.paymentSlipText
            binding.tvPaymentDescription.textSize = 16f
            binding.tvPaymentDescription.setTextColor(ContextCompat.getColor(binding.tvPaymentDescription.context, R.color.movement_red_light))
            binding.ivCardBrand.visibility = View.VISIBLE
            binding.ivCardBrand.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.bg_parquimetro_credit_icon)
            )
        } else if (type == IntentKeys.OBMERIX) {
            binding.tvPaymentTitle.text = getString(R.string.pagar_com_saldo)
            binding.tvPaymentDescription.text = valueTag.obmeRixText
            binding.tvPaymentDescription.textSize = 16f
            binding.tvPaymentDescription.setTextColor(ContextCompat.getColor(binding.tvPaymentDescription.context, R.color.movement_red_light))
            binding.ivCardBrand.visibility = View.VISIBLE
            binding.ivCardBrand.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_obmerix_logo_dynamic)
            )
        } else if (type == IntentKeys.PIX) {

            // The Pix title has no fallback, so a missing PIX_TITLE entry leaves the title empty.
            val pixLanguages: List<ScreenLanguages?>? = AppUiHelper.findScreenLanguage(
                appPreferenceHelper, ScreenLanguagesEnum.PIX_TITLE
            )
            val paymentTitle = pixLanguages?.find {
                it?.name == "PIX_TITLE"
            }

            binding.tvPaymentTitle.text = paymentTitle?.title
            binding.tvPaymentDescription.text = valueTag.pixText
            binding.tvPaymentDescription.textSize = 16f
            binding.tvPaymentDescription.setTextColor(ContextCompat.getColor(binding.tvPaymentDescription.context, R.color.movement_red_light))
            binding.ivCardBrand.visibility = View.VISIBLE
            binding.ivCardBrand.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.bg_pix_icon_payment)
            )
        }
        // Runs after every branch, so the NO_PAYMENT call made in onCreate, when no code is set
        // yet, leaves the button disabled.
        binding.btBuyAssinature.setButtonEnabled(paymentMethodCode.isNotEmpty())

    }


    /**
     * Any session error triggers a renewal keyed on the stored IMEI; the outcome arrives in
     * onSessionRefreshed.
     */
    override fun onSessionError(throwable: String) {
        presenterSession.renew(appPreferenceHelper.imei)
    }

    /**
     * Request code 1 returns the chosen payment method. The extras are tested in order (credit,
     * debit, ObmeRix, Pix) and the first match wins. The cast throws if the expected extra is
     * missing or has another type.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 branches only when data is non-null; with null data nothing changes and
        // the button stays as it was.
        when (requestCode) {

            1 -> {
                if (data != null) {
                    when {
                        data.hasExtra(IntentKeys.CREDIT_CARD) -> {
                            creditCard = data.getParcelableExtra<CreditCard>(IntentKeys.CREDIT_CARD)!!
                            paymentType = data.getSerializableExtra(IntentKeys.PAYMENT_TYPE) as TypePaymentEnum
                            // Only the credit branch reads the type from the separate PAYMENT_TYPE
                            // extra; debit, ObmeRix and Pix read it from the same extra that
                            // identified them.
                            paymentMethodCode = "C"
                            updatePaymentView(IntentKeys.CREDIT_CARD)
                        }
                        data.hasExtra(IntentKeys.DEBIT) -> {
                            paymentType = data.getSerializableExtra(IntentKeys.DEBIT) as TypePaymentEnum
                            paymentMethodCode = "D"
                            updatePaymentView(IntentKeys.DEBIT)
                        }

                        data.hasExtra(IntentKeys.OBMERIX) -> {
                            paymentType = data.getSerializableExtra(IntentKeys.OBMERIX) as TypePaymentEnum
                            paymentMethodCode = "P"
                            updatePaymentView(IntentKeys.OBMERIX)
                        }

                        data.hasExtra(IntentKeys.PIX) -> {
                            paymentType = data.getSerializableExtra(IntentKeys.PIX) as TypePaymentEnum
                            paymentMethodCode = "X"
                            updatePaymentView(IntentKeys.PIX)
                        }
                    }


                }

            }
            4 -> {
                if (data != null) {
                    data.getStringExtra("password")

                }
            }


        }



        // Checked after the request-code switch: a RESULT_OK from the browser screen means the
        // debit flow finished, so this screen also closes with RESULT_OK.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                IntentKeys.BROWSER_REQUEST -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
        // The base class still receives every result after this screen's handling.
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Inflates the layout by resource id and looks up each required child view. Any absent view
     * throws the NullPointerException built by missingView, naming the resource. The kept views
     * are then wrapped into the binding, and the presenters are created before any listener can
     * fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558450, null, false)

        // Same failure the generated view binding reports for an absent required view.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val buyButton: MaterialButton =
            ViewBindings.findChildViewById(view, 2131361935) ?: throw missingView(2131361935)
        // Views that are not passed to the binding are still looked up, only to fail early if the
        // layout lacks them.
        ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362084) ?: throw missingView(2131362084)
        val contentLayout: ConstraintLayout =
            ViewBindings.findChildViewById(view, 2131362156) ?: throw missingView(2131362156)
        ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362189) ?: throw missingView(2131362189)
        ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362191) ?: throw missingView(2131362191)
        val firstCardView: MaterialCardView =
            ViewBindings.findChildViewById(view, 2131362256) ?: throw missingView(2131362256)
        val secondCardView: MaterialCardView =
            ViewBindings.findChildViewById(view, 2131362267) ?: throw missingView(2131362267)
        ViewBindings.findChildViewById<AppCompatImageButton>(view, 2131362601) ?: throw missingView(2131362601)
        ViewBindings.findChildViewById<AppCompatImageButton>(view, 2131362603) ?: throw missingView(2131362603)
        ViewBindings.findChildViewById<AppCompatImageButton>(view, 2131362604) ?: throw missingView(2131362604)
        val backButton: ImageButton =
            ViewBindings.findChildViewById(view, 2131362639) ?: throw missingView(2131362639)
        val cardBrand: ImageView =
            ViewBindings.findChildViewById(view, 2131362650) ?: throw missingView(2131362650)
        val progressBar: ProgressBar =
            ViewBindings.findChildViewById(view, 2131362984) ?: throw missingView(2131362984)
        ViewBindings.findChildViewById<ScrollView>(view, 2131363057) ?: throw missingView(2131363057)
        val firstTextView: TextView =
            ViewBindings.findChildViewById(view, 2131363370) ?: throw missingView(2131363370)
        val secondTextView: TextView =
            ViewBindings.findChildViewById(view, 2131363372) ?: throw missingView(2131363372)
        val thirdTextView: TextView =
            ViewBindings.findChildViewById(view, 2131363409) ?: throw missingView(2131363409)
        val fourthTextView: TextView =
            ViewBindings.findChildViewById(view, 2131363491) ?: throw missingView(2131363491)
        ViewBindings.findChildViewById<TextView>(view, 2131363547) ?: throw missingView(2131363547)
        val fifthTextView: TextView =
            ViewBindings.findChildViewById(view, 2131363570) ?: throw missingView(2131363570)
        ViewBindings.findChildViewById<TextView>(view, 2131363614) ?: throw missingView(2131363614)
        val sixthTextView: TextView =
            ViewBindings.findChildViewById(view, 2131363632) ?: throw missingView(2131363632)
        val seventhTextView: TextView =
            ViewBindings.findChildViewById(view, 2131363637) ?: throw missingView(2131363637)
        val eighthTextView: TextView =
            ViewBindings.findChildViewById(view, 2131363656) ?: throw missingView(2131363656)

        // The binding arguments are positional, so their order must match the constructor's
        // parameters or views would be bound to the wrong fields.
        val root = view as ConstraintLayout
        binding = ConfirmBuyCreditsBinding(
            root, buyButton, contentLayout, firstCardView, secondCardView, backButton,
            cardBrand, progressBar, firstTextView, secondTextView, thirdTextView, fourthTextView,
            fifthTextView, sixthTextView, seventhTextView, eighthTextView
        )
        setContentView(root)

        // Several presenter fields are assigned twice in this block. The later assignments replace
        // the earlier ones, so the card, boleto and ObmeRix presenters end up built from
        // repositories, and debit, Pix and user update come from the component.
        val componentBuilder = AppComponent()
        // The component is built with an ActivityModule for this activity, and the presenters and
        // preference store below are taken from it.
        componentBuilder.activityModule = ActivityModule(this)
        val component = componentBuilder.build()
        presenterSession = SessionPresenterFactory.provide(component.sessionPresenterProvider)
        presenter = RequestPresenter(18)
        boletoPresenter = RequestPresenter(17)
        obmeRixPresenter = RequestPresenter(4)
        pixPresenter = PixPresenterFactory.provide(component.pixPresenterProvider)
        debitPresenter = DebitPresenterFactory.provide(component.debitPresenterProvider)
        userUpdatePresenter = common.PresenterProviders.provideUserUpdatePresenter(component.userUpdatePresenterProvider)
        appPreferenceHelper = component.preferenceStore()
        val cardPresenter = RequestPresenter(CardPaymentRepository(), 0.toByte())
        cardPresenter.preferences = component.preferenceStore()
        presenter = cardPresenter
        debitPresenter = component.debitPresenter()
        val boletoRequestPresenter = RequestPresenter(BoletoRepository())
        boletoRequestPresenter.preferences = component.preferenceStore()
        boletoPresenter = boletoRequestPresenter
        val obmeRixRequestPresenter = RequestPresenter(PaymentRepository(4))
        obmeRixRequestPresenter.preferences = component.preferenceStore()
        obmeRixPresenter = obmeRixRequestPresenter
        pixPresenter = component.pixPresenter()
        userUpdatePresenter = component.userUpdatePresenter()

        // Views and contexts are attached only after the final assignments above; attaching
        // earlier would bind this activity to instances that were then replaced.
        presenterSession.view = this
        presenterSession.context = this
        presenter.view = this
        presenter.context = this
        debitPresenter.attachView(this)
        debitPresenter.context = this
        boletoPresenter.view = this
        boletoPresenter.context = this
        obmeRixPresenter.view = this
        obmeRixPresenter.context = this
        pixPresenter.attachView(this)
        pixPresenter.context = this
        userUpdatePresenter.attachView(this)
        userUpdatePresenter.context = this

        // Passed empty to the payment-method listener.
        val bundle = Bundle()

        // Must be loaded before updatePaymentView(NO_PAYMENT) below, which searches it for the
        // PAYMENT_OPTION entry.
        screenLanguagesList = appPreferenceHelper.screenLanguages

        binding.tvValue.visibility = if ("flavorone" == "flavortwo") View.VISIBLE else View.GONE

        value = intent.getDoubleExtra("value", 0.0)

        ticket = intent.getStringExtra("ticket")

        // A present but null extra keeps the default ValueTag rather than nulling it.
        if (intent.hasExtra("valueTag")) {
            valueTag = intent.getParcelableExtra<ValueTag>("valueTag") ?: valueTag
        }

        if (intent.hasExtra("openRate")) {
            openRate = intent.getParcelableExtra("openRate")
        }

        if (openRate != null) {
            binding.tvValue.text = openRate?.value
            binding.tvOpenRateDescription.text = openRate?.description
            binding.tvOpenRateDate.text = openRate?.date
        } else {
            binding.tvValue.text = valueTag.valueText
            binding.tvValueDescription.text = valueTag.descriptionText
        }
        // The back button, the value card and the buy button share ConfirmClickListener, told
        // apart only by its integer argument.
        binding.btBack.setOnClickListener(ConfirmClickListener(this, 0))
        this.updatePaymentView(
            IntentKeys.NO_PAYMENT
        )

        binding.cvPaymentMethod.setOnClickListener(ExtrasClickListener(24, bundle, this))
        binding.cvValue.setOnClickListener(ConfirmClickListener(this, 1))

        // Filled before any picker result can arrive, since the credit-card branch of
        // updatePaymentView looks its suffix up here.
        paymentTitles["credit"] = getString(R.string.credito)
        paymentTitles["debit"] = getString(R.string.debito)

        binding.btBuyAssinature.setOnClickListener(ConfirmClickListener(this, 2))

        // Looked up after the NO_PAYMENT call, which does not read it; setLoading, showLoading and
        // onError2 depend on it later.
        screenLanguages = screenLanguagesList?.find {
            it.name == "ZAE_CONFIRM_SALE"
        }

        // When the entry exists, its title labels both the header and the buy button, and its
        // description fills the header description.
        if (screenLanguages != null) {
            val title = screenLanguages?.title
            binding.tvTitle.text = title
            binding.tvDescription.text = screenLanguages?.description
            binding.btBuyAssinature.text = title
        }


        // No method is chosen yet on creation, so this starts the button disabled until a picker
        // result sets paymentMethodCode.
        binding.btBuyAssinature.setButtonEnabled(paymentMethodCode != "")
    }
}
