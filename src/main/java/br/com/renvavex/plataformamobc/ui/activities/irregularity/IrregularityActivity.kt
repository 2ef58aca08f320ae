/*
 * Shows the signed-in user's vehicle irregularities, lets them choose a payment option and starts
 * a payment. onCreate builds the dependency graph, attaches four presenters with this activity as
 * their view, requests the irregularity data and installs the button listeners. It must run in
 * that order, because the lateinit presenters and preference store are only set in
 * setupAppComponent. The presenters then call back into showIrregularity, showLoading, showError
 * and the Pix, user and debit response methods. selectedPaymentOption and selectedPaymentType are
 * shared state: updatePaymentOption and onActivityResult write them, and payWithToken reads them
 * to build the payment request.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import app.adapters.MixedListAdapter
import app.adapters.SpacingItemDecoration
import app.api.DebitPaymentRequest
import app.base.BaseActivity
import app.buycredits.PaymentPresenterView
import callbacks.ViewRecycler
import common.PresenterProviders
import common.setButtonEnabled as enableButton
import common.setButtonEnabled
import app.ixmevex.confirm.PaymentView
import databinding.ActivityIrregularityBinding
import f2.di.AppComponentBuilder
import dialogs.ErrorDialog
import enums.LanguageKey
import enums.PaymentType
import app.util.setNoItemAnimator
import factory.PixPresenterProvider
import app.ui.helpers.IntentKeys
import app.ui.helpers.createDefaultErrorDialog
import app.ui.helpers.TimerUtils.Companion.createEmptyErrorMessage
import app.ui.helpers.TimerUtils.Companion.createErrorMessage
import app.ui.helpers.AppUiHelper.createOkErrorDialogWithClose
import app.ui.helpers.AppUiHelper.findScreenLanguage as getScreenLanguages
import app.ui.helpers.TimerUtils.Companion.isNetworkConnected
import com.squareup.picasso.Picasso
import app.irregularity.IrregularityClickListener
import app.irregularity.IrregularityHistoryView
import app.irregularity.IrregularityPresenter
import modules.ActivityModule
import navigation.NavigationHelper
import app.payment.general.PaymentTokens
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter2 as DebitPresenter
import app.presenter.RequestPresenter
import network.GetIrregularityRequest
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager

class IrregularityActivity : BaseActivity(), IrregularityHistoryView,
    ViewRecycler, PaymentView, PaymentPresenterView {
    /**
     * REQUEST_CODE_INITIAL and REQUEST_CODE_RESULT tell updatePaymentOption whether an option
     * comes from the first data load or from a picker result. NO_OPERATION (0) and SECOND_OPTION
     * (1) are the values handed to IrregularityClickListener for the option row and the pay
     * button.
     */
    companion object {
        private const val SECOND_OPTION = 1
        private const val NO_OPERATION = 0
        private val DEFAULT_PAYMENT_TYPE = PaymentType.BOLETO
        private const val REQUEST_CODE_INITIAL = -2
        private const val REQUEST_CODE_RESULT = -1
        val DEFAULT_POSITION = NO_OPERATION
    }

    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var generalPaymentPresenter: RequestPresenter
    lateinit var presenter: IrregularityPresenter
    lateinit var debitPresenter: DebitPresenter
    lateinit var pixPresenter: RequestPresenter
    var auxiliaryHelper: DebitPaymentRequest? = null
    var selectedPaymentOption: PaymentOption? = null
    /**
     * Stays CREDIT unless updatePaymentOption recognises an accepted card type or a picker result
     * supplies a PaymentType.
     */
    var selectedPaymentType: PaymentType = PaymentType.CREDIT
    private var screenLanguages: ScreenLanguages? = null

    /**
     * Set once a Pix or user response arrives, after which onBackPressed finishes the activity
     * directly.
     */
    private var responseReceived = false

    lateinit var binding: ActivityIrregularityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIrregularityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupAppComponent()
        this.setupActionBar()
        // Takes the first language entry named BUTTON_IRREGULARITY. Its title becomes the toolbar
        // title, with the irregularity string resource used when no entry is found.
        val title = getScreenLanguages(
            appPreferenceHelper,
            LanguageKey.BUTTON_IRREGULARITY
        )?.find { it?.name == "BUTTON_IRREGULARITY" }

        this.screenLanguages = title
        NavigationHelper.setToolbarTitle(this, title?.title ?: getString(R.string.irregularity))
        attachPresenters()
        requestIrregularityData()
        setupButtonListeners()
    }

    private fun setupAppComponent() {
        val appComponent = AppComponentBuilder()
            .appModule(ActivityModule(this))
            .build()
        appPreferenceHelper = appComponent.provideContext()
        generalPaymentPresenter =
            PresenterProviders.provideGeneralPaymentPresenter(appComponent.generalPaymentModule)
        presenter = IrregularityPresenter()
        debitPresenter = PresenterProviders.provideDebitPresenter(appComponent.debitModule)
        pixPresenter = PixPresenterProvider.providePixPresenter(appComponent.pixModule)

        generalPaymentPresenter = appComponent.provideAnalytics()
        presenter = appComponent.provideAuthApi()
        debitPresenter = appComponent.provideStorage()
        pixPresenter = appComponent.provideCache()
    }

    private fun attachPresenters() {
        generalPaymentPresenter.apply {
            context = this@IrregularityActivity
            attachView(this@IrregularityActivity)
        }
        presenter.apply {
            context = this@IrregularityActivity
            view = this@IrregularityActivity
        }
        debitPresenter.apply {
            attachView(this@IrregularityActivity)
            context = this@IrregularityActivity
        }
        pixPresenter.apply {
            context = this@IrregularityActivity
            attachView(this@IrregularityActivity)
        }
    }

    private fun requestIrregularityData() {
        val user = appPreferenceHelper.getUser()
        val userGlobalId = user?.globalId ?: ""
        // The user token wins unless it is exactly empty, in which case the access token is used,
        // and a null access token becomes "". For example, a user token "" and an access token
        // "abc" send "abc".
        val token = if (appPreferenceHelper.getUserToken() == "") {
            appPreferenceHelper.getAccessToken().orEmpty()
        } else {
            appPreferenceHelper.getUserToken()
        }
        // An exception from the connectivity check or the presenter call is logged and shown as a
        // generic error instead of crashing the activity.
        try {
            if (isNetworkConnected(this)) {
                presenter.fetchIrregularity(
                    GetIrregularityRequest(
                        token,
                        userGlobalId
                    )
                )
            } else {
                showError(createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(createEmptyErrorMessage(this))
        }
    }

    private fun setupButtonListeners() {
        // The option row gets 0 and the pay button gets 1, so one listener class can handle both
        // views.
        binding.clPaymentOption.setOnClickListener(
            IrregularityClickListener(
                this,
                NO_OPERATION
            )
        )
        binding.btResumeRegularizeNow.setOnClickListener(
            IrregularityClickListener(
                this,
                SECOND_OPTION
            )
        )
    }

    override fun showIrregularityHistory(response: IrregularityHistoryResponse) {}

    override fun showIrregularity(response: IrregularityResponse) {
        val list = response.response?.irregularity?.vehicles
        // A null or empty vehicle list shows only the empty state and hides both the list and the
        // details panel.
        if (list.isNullOrEmpty()) {
            binding.clIrregularities.visibility = View.GONE
            binding.clDetails.visibility = View.GONE
            binding.clEmptyState.visibility = View.VISIBLE
        } else {
            binding.clIrregularities.visibility = View.VISIBLE
            binding.tvLayoutDescription.text = response.response?.layout?.description
            binding.tvTotalValue.text = response.response?.layout?.totalValueByVehicle
            binding.btResumeRegularizeNow.text = response.response?.layout?.payButtonText
            // Only the first option marked defaultOption is preselected. If none is marked, the
            // option views keep their layout text.
            response.response?.paymentOption?.find { it.defaultOption == true }
                ?.let { updatePaymentOption(REQUEST_CODE_INITIAL, it) }
            binding.clEmptyState.visibility = View.GONE
            binding.tvValue.text =
                response.response?.irregularity?.valueString ?: ""
            response.response?.irregularity?.vehicles?.let {
                // The adapter gets the layout from the response, or an empty Layout when it is
                // null, so that rows can still bind.
                val irregularityAdapter = MixedListAdapter(
                    it,
                    this,
                    response.response?.layout ?: Layout(),
                    this
                )
                binding.rvIrregularities.adapter = irregularityAdapter
                binding.rvIrregularities.addItemDecoration(
                    SpacingItemDecoration(
                        8
                    )
                )
                binding.rvIrregularities.setNoItemAnimator()
                binding.rvIrregularities.setHasFixedSize(true)
                binding.rvIrregularities.setLayoutManager(
                    LinearLayoutManager(
                        this,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                )
                // The details panel is shown only once the list has been bound.
                binding.clDetails.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The button text is cleared while loading so only the progress bar shows. When loading ends
     * the bar is hidden and the button text is restored.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btResumeRegularizeNow.text = ""
        } else {
            binding.progressBar.visibility = View.GONE
            binding.btResumeRegularizeNow.text = getString(R.string.pay_now)
        }
    }

    override fun showError(error: ErrorMessage) {
        // Touch input is restored so the user can interact after a failed request.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val errorDialog = createDefaultErrorDialog(this, error)
        // The dialog is only shown when the window has focus. Otherwise the error is not
        // displayed, but the button is still reset.
        if (hasWindowFocus()) {
            errorDialog.show()
        }
        // Re-enables the pay button that payWithToken disabled and restores its label, so the user
        // can retry.
        binding.btResumeRegularizeNow.setButtonEnabled(true)
        binding.btResumeRegularizeNow.text = getString(R.string.pay_now)
    }

    override fun onPixResponse(response: PixResponse) {
        responseReceived = true
        // The Pix response is stored in preferences before PixActivity opens, since only the
        // activity class is passed to the launch.
        appPreferenceHelper.savePixResponse(response)
        launchIfResolvable(PixActivity::class.java)
    }

    override fun onUserResponse(response: UserResponse) {
        responseReceived = true
        var error: ErrorDialog? = null
        // The user is saved even if the response carries an error. When it does, the dialog's
        // close action finishes this activity.
        appPreferenceHelper.saveUser(response.response?.user)
        response.response?.error?.let {
            error = createOkErrorDialogWithClose(this, it) { finish() }
        }
        if (hasWindowFocus()) error?.show()
    }

    /**
     * Opens the returned URL in BrowserActivity under IntentKeys.REQUEST_CODE. onActivityResult
     * then closes this screen with RESULT_OK when the browser returns OK.
     */
    override fun onDebitResponse(response: DebitoResponse) {
        val url = response.response?.url
        val extras = Bundle().apply {
            putString("url", url)
            putString(
                "title",
                screenLanguages?.title?.takeIf { it != null } ?: getString(R.string.try_again)
            )
        }
        launchForResultWithExtras(
            BrowserActivity::class.java,
            IntentKeys.REQUEST_CODE,
            extras
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                // A result carrying a payment option must also carry a PaymentType under
                // PAYMENT_TYPE, because the non-null cast throws otherwise. The type is set after
                // updatePaymentOption, which leaves the type alone for REQUEST_CODE_RESULT.
                if (data.hasExtra(IntentKeys.PAYMENT_OPTION)) {
                    selectedPaymentOption = data.getParcelableExtra(IntentKeys.PAYMENT_OPTION)
                    selectedPaymentOption?.let { updatePaymentOption(REQUEST_CODE_RESULT, it) }
                    selectedPaymentType =
                        data.getSerializableExtra(IntentKeys.PAYMENT_TYPE) as PaymentType
                }
            }
            // Only the browser request finishes this activity. Picker results just update the
            // option views.
            if (IntentKeys.REQUEST_CODE == requestCode) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Records the option and fills the title, description and card-flag views. For card options it
     * derives the usable card types, but it only changes selectedPaymentType on the initial load.
     */
    fun updatePaymentOption(requestCode: Int, option: PaymentOption) {
        selectedPaymentOption = option
        if (option.isCard == true) {
            val optionDescription = emptyList<String>().toMutableList()
            val paymentType = emptyList<PaymentType>().toMutableList()
            // Entries are matched case-insensitively against credit and debit, and any other entry
            // is ignored. For example, ["Debit", "CREDIT"] gives the types [DEBIT, CREDIT] in that
            // order.
            option.cardsAccepted?.forEach {
                if (it.lowercase() == "credit".lowercase()) {
                    optionDescription.add(getString(R.string.on_credit_card))
                    paymentType.add(PaymentType.CREDIT)
                }
                if (it.lowercase() == "debit".lowercase()) {
                    optionDescription.add(getString(R.string.on_debit_card))
                    paymentType.add(PaymentType.DEBIT)
                }
            }
            if (REQUEST_CODE_INITIAL == requestCode) {
                // The flag picks CREDIT when it is accepted; otherwise the first accepted type is
                // used, or the current type is kept when none is recognised.
                selectedPaymentType = if (option.isLastUseCreditCard == true && paymentType.contains(PaymentType.CREDIT))
                    PaymentType.CREDIT else paymentType.firstOrNull() ?: selectedPaymentType
                binding.tvTitle.text = option.title
                selectedPaymentOption = option
                binding.tvDescription.text = option.description
            } else {
                binding.tvTitle.text = option.title
                binding.tvDescription.text = option.description.toString()
            }
        } else {
            binding.tvTitle.text = option.title
            binding.tvDescription.text = option.description
        }
        // The icon is loaded asynchronously into the flag image. A null icon leaves whatever image
        // is already shown.
        option.icon?.let { icon ->
            Picasso.get().load(icon).into(binding.ivResumeCardFlag)
        }
    }

    /**
     * Before any Pix or user response arrives, back navigation follows the base activity's default
     * behaviour.
     */
    override fun onBackPressed() {
        if (responseReceived) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Builds the payment request from the stored credentials, the selected option's token and the
     * given product token, then hands it to the general payment presenter. The button stays
     * disabled until showError re-enables it.
     */
    fun payWithToken(token: String) {
        binding.btResumeRegularizeNow.enableButton(false)
        val user = appPreferenceHelper.getUser()
        val userGlobalId = user?.globalId ?: ""
        // Uses the same token choice as requestIrregularityData: the user token unless it is
        // empty, otherwise the access token.
        val accessToken = if (appPreferenceHelper.getUserToken() == "") {
            appPreferenceHelper.getAccessToken().orEmpty()
        } else {
            appPreferenceHelper.getUserToken()
        }
        val paymentTokens = PaymentTokens(
            userToken = accessToken,
            globalid = userGlobalId,
            formPaymentToken = selectedPaymentOption?.token ?: "",
            productToken = token,
            selectedCardType = selectedPaymentType.value
        )
        try {
            if (isNetworkConnected(this)) {
                generalPaymentPresenter.requestGeneralPayment(paymentTokens)
            } else {
                showError(createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(createEmptyErrorMessage(this))
        }
    }

    override fun showNewIrregularity(response: IrregularityNewResponse) {}

    /**
     * Shows or hides the app bar's content view.
     */
    fun setBannerVisible(visible: Boolean) {
        if (visible) {
            binding.appBar.content.visibility = View.VISIBLE
        } else {
            binding.appBar.content.visibility = View.GONE
        }
    }
}
