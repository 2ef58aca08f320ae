/*
 * Shows the detail of one irregularity passed in the launching intent under "irregularityNew" and
 * lets the user choose how to pay it. onCreate builds the dependency component, takes the
 * preference store and four presenters from it, attaches this activity as the view of each, then
 * fills the layout from the parcelable. applyPaymentOption is shared by two paths: the
 * irregularity's default option at creation (regularizeRequestCode) and an option returned by
 * another screen in onActivityResult (defaultRequestCode). Both paths update paymentOption and, on
 * the first path, paymentType. Presenter callbacks then drive navigation: a debit response opens a
 * browser screen for a result, a pix response opens PixActivity, and either a pix or a user
 * response changes what the back button does.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.SharedOutlines
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import ui.adapter.MultiTypeAdapter
import app.api.DebitPaymentRequest
import app.base.BaseActivity
import app.buycredits.PaymentPresenterView
import app.ixmevex.confirm.PaymentView
import app.adapters.SpacingItemDecoration
import app.irregularity.IrregularityDetailClickListener
import app.irregularity.IrregularityHistoryView
import app.irregularity.IrregularityPresenter
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter
import app.presenter.RequestPresenter2
import databinding.ActivityIrregularityNewDetailBinding
import app.ui.callbacks.ActivityLambdaTask
import app.ui.helpers.AppUiHelper
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.IrregularityNew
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
import f2.di.AppComponentBuilder as DaggerAppComponent
import modules.ActivityModule
import enums.LanguageKey
import types.PaymentFlag
import enuns.TypePaymentEnum
import utils.ViewUtils
import listeners.ViewRecycler
import navigation.NavigationHelper
import app.error2.ImageHelpers
import javax.inject.Inject

/**
 * Acts as the view for several presenters at once, so each callback below may arrive from a
 * different presenter but updates the same binding.
 */
class IrregularityNewDetailActivity : BaseActivity(), IrregularityHistoryView, ViewRecycler,
    PaymentView, PaymentPresenterView {

    /**
     * Marked for injection, yet onCreate assigns these by hand from the component, so reading any
     * of them before onCreate throws UninitializedPropertyAccessException. generalPaymentPresenter
     * and pixPresenter share a type but come from different component methods.
     */
    @Inject lateinit var appPreferenceHelper: PreferenceStore
    @Inject lateinit var generalPaymentPresenter: RequestPresenter
    @Inject lateinit var presenter: IrregularityPresenter
    @Inject lateinit var debitPresenter: RequestPresenter2
    @Inject lateinit var pixPresenter: RequestPresenter

    /**
     * These negative codes are never passed when starting an activity here; they only select a
     * branch in applyPaymentOption: -2 for the default option at creation, -1 for an option
     * returned in onActivityResult.
     */
    private val defaultRequestCode = -1
    private  val regularizeRequestCode = -2
    lateinit var binding: ActivityIrregularityNewDetailBinding

    var debitPaymentRequest: DebitPaymentRequest? = null

    /**
     * Holds the option most recently applied; it stays null when the irregularity has no default
     * option and none has come back yet.
     */
    var paymentOption: PaymentOption? = null

    private var screenLanguages: ScreenLanguages? = null
    /**
     * Set by onPixResponse and onUserResponse; once true, onBackPressed finishes directly instead
     * of using the default back handling.
     */
    private var responseReceived = false
    /**
     * Starts as CREDIT and is kept when a card option lists no credit or debit type.
     */
    var paymentType: TypePaymentEnum = TypePaymentEnum.CREDIT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIrregularityNewDetailBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        val componentBuilder = DaggerAppComponent()
        componentBuilder.activityModule = ActivityModule(this)
        val appComponent = componentBuilder.build()
        // The component's objects must be taken before appPreferenceHelper is read below and before
        // the presenters are configured.
        appPreferenceHelper = appComponent.provideContext()
        generalPaymentPresenter = appComponent.generalPaymentPresenter()
        presenter = appComponent.provideAuthApi()
        debitPresenter = appComponent.debitPresenter()
        pixPresenter = appComponent.pixPresenter()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The lookup result is filtered again by exact name, and its first match supplies both the
        // toolbar title and the browser title in onDebitResponse.
        val screenLanguages = AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.BUTTON_IRREGULARITY)
            ?.filter { it?.name == LanguageKey.BUTTON_IRREGULARITY.name }
        this.screenLanguages = screenLanguages?.firstOrNull()
        // Falls back to the button_irregularity string when no screen language or title is found.
        val title = if (this.screenLanguages?.title != null) this.screenLanguages?.title else getString(R.string.button_irregularity)
        NavigationHelper.setToolbarTitle(this, title!!)
        generalPaymentPresenter.apply {
            context = this@IrregularityNewDetailActivity
            attachView(this@IrregularityNewDetailActivity)
        }
        // This presenter takes its view through a property rather than attachView, unlike the
        // other three.
        presenter.apply {
            context = this@IrregularityNewDetailActivity
            view = this@IrregularityNewDetailActivity
        }
        debitPresenter.apply {
            attachView(this@IrregularityNewDetailActivity)
            context = this@IrregularityNewDetailActivity
        }
        pixPresenter.apply {
            context = this@IrregularityNewDetailActivity
            attachView(this@IrregularityNewDetailActivity)
        }
        // With no extras or no parcelable, nothing below runs, so description, value and list are
        // never filled.
        intent.extras?.let { bundle ->
            bundle.getParcelable<IrregularityNew>("irregularityNew")?.let { irregularity ->
                binding.paymentLayout.setVisibility(View.VISIBLE)
                binding.tvDescription.text = irregularity.layout?.description
                binding.tvSubtitle.text = irregularity.layout?.subtitle
                binding.btResumeRegularizeNow.text = irregularity.layout?.payButtonText
                // Takes the first option flagged as default; with none, no option is applied and
                // the payment row keeps the layout's text.
                val defaultOption = irregularity.paymentOption?.find { it.defaultOption == true }
                defaultOption?.also { applyPaymentOption(regularizeRequestCode, it) }
                binding.placeholderLayout.setVisibility(View.GONE)
                // A null value shows as empty text.
                binding.tvValue.text = irregularity.valueString ?: ""
                // Configuração do RecyclerView
                val adapter = MultiTypeAdapter(arrayListOf(irregularity), this)
                binding.rvIrregularities.adapter = adapter
                binding.rvIrregularities.addItemDecoration(SpacingItemDecoration(8))
                ImageHelpers.setNoItemAnimator(binding.rvIrregularities)
                binding.rvIrregularities.setHasFixedSize(true);
                binding.rvIrregularities.layoutManager =
                    LinearLayoutManager(this@IrregularityNewDetailActivity)
                binding.contentLayout.setVisibility(View.VISIBLE)


            }
        }
        // Both views share the listener class and differ only by the int passed, 0 for the option
        // row and 1 for the pay button.
        binding.paymentOptionLayout.setOnClickListener(IrregularityDetailClickListener(this, 0))
        binding.btResumeRegularizeNow.setOnClickListener(IrregularityDetailClickListener(this, 1))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Required by IrregularityHistoryView; this screen takes its data from the intent instead.
     */
    override fun showNewIrregularity(response: IrregularityNewResponse) {
        // Do nothing
    }
    override fun showIrregularityHistory(response: IrregularityHistoryResponse) {
        // Do nothing
    }
    override fun showIrregularity(response: IrregularityResponse) {
        // Do nothing
    }

    /**
     * Loading blanks the pay button text. When loading ends, the text becomes the button_pay
     * string, so a different payButtonText from the irregularity layout is not restored. The
     * progress bar is hidden only while the window has focus.
     */
    override fun showLoading(loading: Boolean) {
        if (loading) {
            binding.progressBar.setVisibility(View.VISIBLE)
            binding.btResumeRegularizeNow.text = ""
        } else  {
            if (hasWindowFocus()) {
                binding.progressBar.setVisibility(View.GONE)
            }
            binding.btResumeRegularizeNow.text = getString(R.string.button_pay)
        }
    }

    /**
     * The cast fails at runtime if the loading layout's content is not a ConstraintLayout.
     */
    fun showLoadingOverlay(visible: Boolean) {
        if (visible) {
            (binding.loadingLayout.content as ConstraintLayout).setVisibility(View.VISIBLE)
        } else {
            (binding.loadingLayout.content as ConstraintLayout).setVisibility(View.GONE)
        }
    }

    /**
     * Clears FLAG_NOT_TOUCHABLE so the screen takes touches again. The dialog is dropped when the
     * window lacks focus, while the button is still re-enabled and relabelled.
     */
    override fun showError(error: ErrorMessage) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val errorDialog = AppUiHelper.createDefaultErrorDialog(this, error)
        if (hasWindowFocus()) {
            errorDialog.show()
        }
        ViewUtils.setButtonEnabled(binding.btResumeRegularizeNow, true)
        binding.btResumeRegularizeNow.text = getString(R.string.button_pay)

    }

    /**
     * Uses REQUEST_CODE_PAYMENT so that a RESULT_OK from the browser makes onActivityResult close
     * this screen with RESULT_OK. The title falls back to the button_cancel_trip string.
     */
    override fun onDebitResponse(response: DebitoResponse) {
        val payload = Bundle()
        payload.putString("url", response.response?.url)
        payload.putString("title", if (screenLanguages?.title != null) screenLanguages?.title else getString(R.string.button_cancel_trip))
        launchForResultWithExtras(BrowserActivity::class.java, IntentKeys.REQUEST_CODE_PAYMENT, payload)
    }

    /**
     * The response is stored in preferences before PixActivity is launched.
     */
    override fun onPixResponse(response: PixResponse) {
        responseReceived = true
        appPreferenceHelper.savePixResponse(response)
        launchIfResolvable(PixActivity::class.java)
    }

    /**
     * Saves the user even when it is null. A dialog is built only when the response carries an
     * error, and it is shown only if the window has focus.
     */
    override fun onUserResponse(response: UserResponse) {
        responseReceived = true
        appPreferenceHelper.saveUser(response.response?.user)
       val errorDialog =  response.response?.error?.let { AppUiHelper.createOkErrorDialogWithClose(this, it, ActivityLambdaTask(this, 16)) }
        if (hasWindowFocus() && errorDialog != null) {
            errorDialog.show()
        }
    }

    /**
     * Nothing happens unless resultCode is RESULT_OK. The option is applied before paymentType is
     * read, and the type extra must accompany the option extra, because a missing one makes the
     * non-null cast throw.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            data?.apply {
                if (hasExtra(IntentKeys.EXTRA_PAYMENT_OPTION)) {
                    paymentOption = this.getParcelableExtra(IntentKeys.EXTRA_PAYMENT_OPTION)
                    paymentOption?.also { applyPaymentOption(defaultRequestCode, it) }
                    paymentType = this.getSerializableExtra(IntentKeys.EXTRA_PAYMENT_TYPE) as TypePaymentEnum
                }
            }
            // Any successful payment result closes this screen with RESULT_OK, whether or not an
            // option extra came back.
            if (IntentKeys.REQUEST_CODE_PAYMENT == requestCode) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Records the option and updates the payment row. For card options, cardsAccepted is matched
     * case-insensitively: ["Debit","CREDIT"] gives [DEBIT, CREDIT], so paymentType becomes DEBIT,
     * or CREDIT when isLastUseCreditCard is true. Entries other than credit or debit are skipped.
     */
    fun applyPaymentOption(requestCode: Int, option: PaymentOption) {
        paymentOption = option
        if (option.isCard == true) {
            val cardTypeItems = ArrayList<String>()
            val cardTypeValues = ArrayList<TypePaymentEnum>()
            option.cardsAccepted
                ?.forEach {
                    if (it.lowercase() == "credit") {
                        cardTypeItems.add(getString(R.string.title_credit_card))
                        cardTypeValues.add(TypePaymentEnum.CREDIT)
                    }
                    if (it.lowercase() == "debit") {
                        cardTypeItems.add(getString(R.string.title_debit_card))
                        cardTypeValues.add(TypePaymentEnum.DEBIT)
                    }
                }
            // Only the default option at creation chooses a type; a returned option leaves
            // paymentType for onActivityResult to set.
            if (regularizeRequestCode == requestCode) {
                // CREDIT when the last card used was credit and it is accepted; otherwise the
                // first accepted type is used, and with none the current paymentType stays.
                paymentType = if (option.isLastUseCreditCard == true && cardTypeValues.contains(TypePaymentEnum.CREDIT))
                    TypePaymentEnum.CREDIT else cardTypeValues.firstOrNull() ?: paymentType

                binding.tvPaymentTitle.setText(option.title)
                paymentOption = option
                binding.tvPaymentDescription.setText(option.description)

                PaymentFlag.DEFAULT

            } else {

                binding.tvPaymentTitle.setText(option.title)
                binding.tvPaymentDescription.text = option.description.toString()
                PaymentFlag.DEFAULT
            }
        } else {
            // Non-card options only show their title and description; paymentType keeps its
            // current value.
            binding.tvPaymentTitle.setText(option.title)
            binding.tvPaymentDescription.setText(option.description)
        }

        // With no icon, ivResumeCardFlag keeps whatever image it already showed, such as the icon
        // of a previously applied option.
        option.icon?.also {
            val imageView = binding.ivResumeCardFlag
            // Loads the card brand icon from its URL
            SharedOutlines.checkedImageLoad(imageView, "imageView", it, "url", it).into(imageView)
        }

    }

    /**
     * Once a pix or user response has arrived, back closes this screen directly.
     */
    override fun onBackPressed() {
        if (responseReceived) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val INDEX_ZERO = 0
    }

}
