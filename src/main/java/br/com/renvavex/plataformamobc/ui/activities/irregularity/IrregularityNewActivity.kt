/*
 * Loads the signed-in user's pending irregularities when the screen is created, then lists them
 * with a total value and a summary of the chosen payment option. The presenters are built from a
 * component, attached to this activity, and then call back into it through the view interfaces it
 * implements. The chosen option and card type live in selectedPaymentOption and paymentType, which
 * are set first from the server's default option and later from a picker result. Pix and debit
 * responses open a follow-up screen, and an OK result from the browser closes this screen with
 * RESULT_OK.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import app.presenter.RequestPresenter
import app.presenter.RequestPresenter2
import app.ui.callbacks.ActivityLambdaTask
import app.api.DebitPaymentRequest
import listeners.ViewRecycler
import network.GetIrregularityRequest
import navigation.NavigationHelper
import app.adapters.MultiViewAdapter
import app.adapters.SpacingItemDecoration
import views.ViewUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.SharedOutlines
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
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
import app.base.BaseActivity
import app.presenter.ActionClickListener
import app.ui.listeners.ItemClickListener
import app.error2.ImageHelpers
import app.irregularity.IrregularityHistoryView
import app.irregularity.IrregularityNewClickListener
import app.irregularity.IrregularityPresenter
import app.json.types.PreferenceStore
import databinding.ActivityIrregularityNewBinding
import app.ui.helpers.AppUiHelper
import app.ui.helpers.IntentKeys
import app.ui.helpers.TimerUtils
import app.buycredits.PaymentPresenterView
import app.ixmevex.confirm.PaymentView
import f2.di.AppComponentBuilder
import modules.ActivityModule
import common.PresenterProviders
import enums.LanguageKey
import enuns.TypePaymentEnum
import dialogs.ErrorDialog

/**
 * Implements the view and listener interfaces so that the presenters, and the list adapter, can
 * call back into this same instance.
 */
class IrregularityNewActivity : BaseActivity(),
    IrregularityHistoryView,
    ViewRecycler,
    PaymentView,
    PaymentPresenterView,
    ItemClickListener<Any?> {

    // A tapped irregularity opens its payment screen (ActionClickListener kind 18)
    override fun onItemClick(view: View, element: Any?) =
        ActionClickListener(18, binding.rvResumeIrregularities.adapter, element).onClick(view)

    /**
     * Receives showNewIrregularity and showError callbacks after fetchIrregularityNew runs in
     * onCreate.
     */
    lateinit var presenter: IrregularityPresenter

    /**
     * Stays CREDIT until updatePaymentOption with defaultIndex or a picker result in
     * onActivityResult changes it.
     */
    var paymentType: TypePaymentEnum = TypePaymentEnum.CREDIT

    /**
     * Passed by onActivityResult, so the option summary is relabelled but paymentType is not
     * derived from the cards; it is read from the result extra instead.
     */
    val noIndex = -1

    lateinit var pixPresenter: RequestPresenter

    lateinit var debitPresenter: RequestPresenter2

    lateinit var generalPaymentPresenter: RequestPresenter

    var dataHelper: DebitPaymentRequest? = null

    /**
     * Set once a user or Pix response arrives, and from then on a back press simply finishes the
     * screen.
     */
    var responseReceived: Boolean = false

    lateinit var appPreferenceHelper: PreferenceStore

    var selectedPaymentOption: PaymentOption? = null

    /**
     * Holds the BUTTON_IRREGULARITY language entry, which supplies both the toolbar title and the
     * browser title.
     */
    var screenLanguages: ScreenLanguages? = null

    /**
     * Marks the call for the server's default option, the only case where paymentType is derived
     * from the accepted card kinds.
     */
    val defaultIndex = -2

    lateinit var binding: ActivityIrregularityNewBinding

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated before any other step touches a view.
        binding = ActivityIrregularityNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The component is bound to this activity through ActivityModule, and the presenters and
        // preference store below come from it.
        val componentBuilder = AppComponentBuilder()
        componentBuilder.activityModule = ActivityModule(this)
        val appComponent = componentBuilder.build()


        appPreferenceHelper = appComponent.provideContext()
        generalPaymentPresenter = PresenterProviders.providePaymentPresenter(appComponent.paymentModule)


        presenter = IrregularityPresenter()
        debitPresenter = PresenterProviders.provideDebitPresenter(appComponent.debitModule)
        pixPresenter = PresenterProviders.providePixPresenter(appComponent.pixModule)

        // These later assignments are the instances actually used from here on, since each one
        // replaces the value set just above.
        generalPaymentPresenter = appComponent.provideAnalytics()
        presenter = appComponent.provideAuthApi()
        debitPresenter = appComponent.provideStorage()
        pixPresenter = appComponent.provideCache()

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }


        // The lookup returns a list, and only the entry whose name equals BUTTON_IRREGULARITY is
        // kept; with no match the title falls back to a string resource.
        val screenLanguagesList = AppUiHelper.findScreenLanguage(
            appPreferenceHelper,
            LanguageKey.BUTTON_IRREGULARITY
        )
        screenLanguages =
            screenLanguagesList?.find { it?.name == LanguageKey.BUTTON_IRREGULARITY.name }
        val title = screenLanguages?.title ?: getString(R.string.button_irregularity)
        NavigationHelper.setToolbarTitle(this, title)

        // Views are attached before the fetch below so that its callbacks can reach this activity.
        generalPaymentPresenter.context = this
        generalPaymentPresenter.attachView(this)

        presenter.context = this
        presenter.view = this

        debitPresenter.attachView(this)
        debitPresenter.context = this

        pixPresenter.context = this
        pixPresenter.attachView(this)


        // With no stored user the request carries an empty id.
        val userId = appPreferenceHelper.user?.globalId ?: ""
        // An empty stored user token falls back to the access token, or to an empty string when
        // that is null too.
        val userToken = if (appPreferenceHelper.userToken == "") {
            appPreferenceHelper.accessToken.orEmpty()
        } else {
            appPreferenceHelper.getUserToken()
        }
        val irregularityNewRequest = GetIrregularityRequest(userToken, userId)

        // When offline, a network error is shown and nothing is fetched; any exception is logged
        // and an empty error message is shown instead.
        try {
            if (TimerUtils.isNetworkConnected(this)) {
                presenter.fetchIrregularityNew(irregularityNewRequest)
            } else {
                showError(TimerUtils.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
             showError(TimerUtils.createEmptyErrorMessage(this))
        }

        // The option row and the pay button share one listener type, told apart by the index 0 or
        // 1.
        binding.clResumePaymentOption.setOnClickListener(IrregularityNewClickListener(this, 0))

        binding.btResumeRegularizeNow.setOnClickListener(IrregularityNewClickListener(this, 1))
    }

    override fun showNewIrregularity(irregularities: IrregularityNewResponse) {
        // The content only appears when the list is present and non-empty; a null or empty list
        // takes the empty-state branch at the end.
        irregularities.data?.irregularities?.takeIf { it.isNotEmpty() }?.let {

            binding.clResumeContent.visibility = View.VISIBLE

            binding.tvResumeDescription.setText(irregularities.data?.layout?.description)
            binding.tvResumeTotalValue.setText(irregularities.data?.layout?.totalValueByVehicle)
            binding.btResumeRegularizeNow.setText(irregularities.data?.layout?.payButtonText)


            // Only the first option flagged as default is applied; with none, the summary keeps
            // its layout text.
            val paymentOption = irregularities.data?.paymentOption?.find { it.defaultOption == true }
            paymentOption?.let {
                updatePaymentOption(defaultIndex, it)
            }

            binding.clResumeEmpty.visibility = View.GONE

            binding.tvResumeValue.text = irregularities.data?.valueString ?: ""

            irregularities.data?.irregularities?.let { irregularities ->
                val adapter = MultiViewAdapter(irregularities, this, this)
                // The adapter gets this activity as its item click listener, so taps arrive at
                // onItemClick.
                binding.rvResumeIrregularities.adapter = adapter
                binding.rvResumeIrregularities.addItemDecoration(SpacingItemDecoration(8))
                ImageHelpers.setNoItemAnimator(binding.rvResumeIrregularities)
                binding.rvResumeIrregularities.setHasFixedSize(true)
                binding.rvResumeIrregularities.layoutManager = LinearLayoutManager(this)

                binding.clResumeList.visibility = View.VISIBLE

            }
        } ?: run {
            // Runs when the data, the list, or both are null, or when the list is empty.
            binding.clResumeContent.visibility = View.GONE
            binding.clResumeList.visibility = View.GONE
            binding.clResumeEmpty.visibility = View.VISIBLE
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored entirely.
        if (Activity.RESULT_OK == resultCode) {

                // A picker result replaces the selected option, relabels the summary, and then
                // takes paymentType from the PAYMENT_TYPE extra.
                data?.takeIf { it.hasExtra(IntentKeys.PAYMENT_OPTION) }?.let {
                    selectedPaymentOption = it.getParcelableExtra(IntentKeys.PAYMENT_OPTION)

                    selectedPaymentOption?.let { option -> updatePaymentOption(noIndex, option) }
                    paymentType = it.getSerializableExtra(
                        IntentKeys.PAYMENT_TYPE
                    ) as TypePaymentEnum
            }

            // An OK result from the browser started in onDebitResponse is passed on to this
            // screen's caller before closing.
            if (IntentKeys.BROWSER_REQUEST_CODE == requestCode) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * For card options, each accepted kind is matched case-insensitively; for example, ["Debit",
     * "CREDIT"] gives [DEBIT, CREDIT], and any other kind is skipped. With defaultIndex and
     * isLastUseCreditCard true, CREDIT is picked; with the flag false, DEBIT is picked as the
     * first entry.
     */
    fun updatePaymentOption(index: Int, paymentOption: PaymentOption) {
        selectedPaymentOption = paymentOption

        selectedPaymentOption?.let { option ->
            if (option.isCard == true) {
                val cardTypes = mutableListOf<String>()
                val paymentTypes = mutableListOf<TypePaymentEnum>()
                option.cardsAccepted?.forEach { card ->
                    when (card.lowercase()) {
                        "credit".lowercase() -> {
                            cardTypes.add(getString(R.string.replacement_payment_method_credit))
                            paymentTypes.add(TypePaymentEnum.CREDIT)
                        }
                        "debit".lowercase() -> {
                            cardTypes.add(getString(R.string.replacement_payment_method_debit))
                            paymentTypes.add(TypePaymentEnum.DEBIT)
                        }
                    }
                }

                if (defaultIndex == index) {
                    // The flag picks CREDIT when it is accepted; otherwise the first recognised
                    // kind is used, and with none the type is kept.
                    paymentType = if (option.isLastUseCreditCard == true && paymentTypes.contains(TypePaymentEnum.CREDIT))
                        TypePaymentEnum.CREDIT else paymentTypes.firstOrNull() ?: paymentType

                    binding.tvResumePaymentTitle.text = option.title
                    selectedPaymentOption = option


                    binding.tvResumePaymentDescription.text = option.description

                }  else {
                    binding.tvResumePaymentTitle.text = option.title
                    binding.tvResumePaymentDescription.text = option.description.toString()

                }
            } else {
                binding.tvResumePaymentTitle.text = option.title
                binding.tvResumePaymentDescription.text = option.description
            }

            // Shows the card flag icon from its URL
            option.icon?.let {

                val imageView = binding.ivResumeCardFlag
                SharedOutlines.checkedImageLoad(imageView, "imageView", it, "url", it).into(imageView)
            }
        }
    }


    /**
     * After a user or Pix response the screen is finished directly rather than through the default
     * back handling.
     */
    override fun onBackPressed() {
        if (responseReceived) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The up arrow enabled in onCreate closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {

                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Left empty, so history responses change nothing on this screen.
     */
    override fun showIrregularityHistory(response: IrregularityHistoryResponse) {
    }

    override fun showError(error: ErrorMessage) {
        // Clears the not-touchable flag so the screen accepts touches again after a failed
        // request.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val errorDialog = AppUiHelper.createDefaultErrorDialog(this, error)
        // The dialog is shown only when the window has focus; in every case the pay button is
        // re-enabled and labelled for a retry.
        if (hasWindowFocus()) {
            errorDialog.show()
        }

        ViewUtils.setButtonEnabled(binding.btResumeRegularizeNow, true)
        binding.btResumeRegularizeNow.text = getString(R.string.action_retry)

    }

    override fun showLoading(show: Boolean) {
        // While loading, the button text is blanked so that only the spinner shows.
        if (show) {
            binding.pbResumeLoading.visibility = View.VISIBLE
            binding.btResumeRegularizeNow.text = ""
        } else {
            // The spinner is hidden only when the window has focus, but the retry label is set
            // either way.
            if (hasWindowFocus()) {
                binding.pbResumeLoading.visibility = View.GONE
            }
            binding.btResumeRegularizeNow.text = getString(R.string.action_retry)
        }
    }

    fun setContentVisible(visible: Boolean) {
        if (visible) {
            binding.includeContent.clContent.visibility = View.VISIBLE
        } else {
            binding.includeContent.clContent.visibility = View.GONE
        }
    }

    override fun showIrregularity(irregularity: IrregularityResponse) {
    }

    /**
     * The user from the response is saved first; a dialog is built only when the response carries
     * an error, and it is shown only while the window has focus.
     */
    override fun onUserResponse(user: UserResponse) {
        responseReceived = true

        appPreferenceHelper.saveUser(user.response?.user)
        var errorDialog: ErrorDialog? = null
        val error = user.response?.error
        if (error != null) {
            errorDialog = AppUiHelper.createOkErrorDialogWithClose(
                this,
                error,
                ActivityLambdaTask(this@IrregularityNewActivity, 15)
            )
        }
        if (hasWindowFocus() && errorDialog != null) {
            errorDialog.show()
        }
    }

    override fun onPixResponse(response: PixResponse) {
        responseReceived = true

        // The response is stored before PixActivity opens, through the preference store rather
        // than as an intent extra.
        appPreferenceHelper.savePixResponse(response)
        launchIfResolvable(PixActivity::class.java)
    }

    /**
     * The URL may be null; the title falls back to irregularity_title, which is a different string
     * from the toolbar fallback. The browser's result comes back through onActivityResult under
     * BROWSER_REQUEST_CODE.
     */
    override fun onDebitResponse(response: DebitoResponse) {
        val url = response.response?.url
        val securityBundle = Bundle().apply {
            putString("url", url)
            putString("title", if (screenLanguages?.title != null) screenLanguages?.title else getString(
                R.string.irregularity_title
            ))
        }
        launchForResultWithExtras(BrowserActivity::class.java, IntentKeys.BROWSER_REQUEST_CODE, securityBundle)
    }
}
