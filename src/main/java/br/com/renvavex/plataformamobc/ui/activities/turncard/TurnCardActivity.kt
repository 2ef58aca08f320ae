/*
 * Shows the stored card list next to other payment choices (balance, wallet, payment slip,
 * ObmeRix, pix, credit cad) and can send a chosen card and payment type back to the calling
 * screen. onCreate builds the view binding by hand, wires the presenters from a dependency
 * component, loads cards and sets which payment rows are visible from the stored feature flags,
 * the current user and intent extras. Cards arriving through showCards are first saved to
 * preferences and then read back, so the preference store is the only source the list is drawn
 * from. appPreferenceHelper, presenterSession and binding are set in onCreate and must exist
 * before any callback or onResume runs.
 */
package br.com.renvavex.plataformamobc.ui.activities.turncard

import app.adapters.CreditCardAdapter
import app.adapters.CreditCardItemListener
import app.adapters.SpacingItemDecoration
import androidx.appcompat.app.AlertDialog
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import app.problems.CardDetailFragment
import com.google.android.material.button.MaterialButton
import app.irregularity.contract.SessionListener
import app.creditcard.CreditCardContract
import app.ui.binding.PaymentOptionsBinding
import f2.di.AppComponentBuilder
import dialogs.ErrorDialog
import enums.LanguageKey
import enums.PaymentFlag
import enums.PaymentType
import app.ui.helpers.AppUiHelper
import app.ui.helpers.IntentKeys
import app.scanner.support.ScannerUtils
import kotlin.jvm.internal.Ref
import modules.ActivityModule
import app.parcel3.ValueTag
import app.json.types.CreditCardListToken
import app.json.types.PreferenceStore
import app.presenter.ActionClickListener
import app.presenter.RequestPresenter2
import session.PresenterSession
import turncard.listeners.TurnCardClickListener
import turncard.listeners.TurnCardDialogListener
import turncard.TurnCardView
import views.ViewFinder

/**
 * Implements several presenter and adapter contracts so presenters and the card adapter can call
 * back into this screen; click handling is passed to listener objects that get this activity and a
 * numeric action code.
 */
class TurnCardActivity : BaseActivity(), SessionListener, CreditCardContract,
    CreditCardItemListener, TurnCardView {

    lateinit var presenterCreditCard: RequestPresenter2
    private lateinit var presenterSession: PresenterSession
    /**
     * Starts empty and is handed to the adapter at creation; refreshCreditCardList fills the list
     * through adapter.creditCards.
     */
    private val creditCards = ArrayList<CreditCard>()
    private lateinit var adapter: CreditCardAdapter
    lateinit var appPreferenceHelper: PreferenceStore
    private var errorDialog: ErrorDialog? = null
    /**
     * Starts as CREDIT and is replaced in showPaymentMethodDialog by the first payment type that
     * is active.
     */
    var selectedPaymentType: PaymentType? = PaymentType.CREDIT
    /**
     * Read from the intent in onCreate and used as the pix fallback when no ValueTag is passed.
     */
    private var removeBill = false
    private lateinit var binding: PaymentOptionsBinding

    /**
     * Reloads cards from the JSON stored under "PREF_KEY_CREDIT_CARD". When the parse gives null
     * or an empty list, the empty state shows and the list is hidden; the adapter keeps its old
     * items but they are not visible.
     */
    private fun refreshCreditCardList() {
        val creditCardJson = appPreferenceHelper.prefs.getString("PREF_KEY_CREDIT_CARD", "")
        val type = CreditCardListToken().type
        // The type from CreditCardListToken tells Gson which list and element type to build from
        // the stored JSON.
        val cards: ArrayList<CreditCard>? = appPreferenceHelper.gson.fromJson(creditCardJson, type)

        if (cards != null && cards.isNotEmpty()) {
            binding.emptyState.visibility = View.GONE
            binding.turnCardRecyclerview.visibility = View.VISIBLE
            adapter.creditCards.clear() // Remove todos os cartões existentes no adaptador
            adapter.creditCards.addAll(cards) // Adiciona a nova lista de cartões
            // The whole content was replaced, so the full list is redrawn instead of single items.
            adapter.notifyDataSetChanged()
        } else {
            binding.emptyState.visibility = View.VISIBLE
            if ("ufjf" == "marica"){
                binding.emptyStateText.visibility = View.VISIBLE
            }
            binding.turnCardRecyclerview.visibility = View.GONE
        }
    }

    override fun showCards(creditCardResponse: CreditCardResponse) {
        // The response list may be null; the refresh that follows reads back whatever was saved
        // and shows the empty state in that case.
        appPreferenceHelper.saveCreditCards(creditCardResponse.response?.creditCards)

        // Chame o método para atualizar a lista de cartões
        refreshCreditCardList()
    }

    /**
     * Opens CardDetailFragment with the card, the title and result code 1 as arguments; the
     * "remove_card" tag identifies it in the fragment manager.
     */
    override fun showRemoveCardDialog(creditCard: CreditCard) {
        val fragmentManager = supportFragmentManager
        val title = getString(R.string.txt_title_remove_card)

        val dialog = CardDetailFragment()
        val extras = Bundle()
        extras.putParcelable("card", creditCard)
        extras.putString("title", title)
        extras.putInt("resultCode", 1)
        dialog.arguments = extras
        dialog.targetFragment
        dialog.show(fragmentManager, "remove_card")
    }

    override fun showPaymentMethodDialog(creditCard: CreditCard) {
        val info = appPreferenceHelper.currentInfo
        // Se não houver opcional de Débito.
        if (info?.response?.isDebitCardActived == false) {
            // Only an explicit false flag leads here: the card goes back as a credit card payment
            // with RESULT_OK and the screen closes without asking. A null info or null response
            // skips this branch and later returns because no types are listed.
            val intent = Intent()
            intent.putExtra(IntentKeys.CREDIT_CARD, creditCard)
            intent.putExtra(IntentKeys.PAYMENT_TYPE, PaymentType.CREDIT)
            intent.putExtra(IntentKeys.PAYMENT_FLAG, PaymentFlag.CARD)
            this@TurnCardActivity.setResult(Activity.RESULT_OK, intent)
            this@TurnCardActivity.finish()
            return
        }
        val paymentTypesText = ArrayList<String>()
        val paymentTypes = ArrayList<PaymentType>()
        if (info?.response?.isCreditCardActived == true) {
            paymentTypesText.add(getString(R.string.txt_credit))
            paymentTypes.add(PaymentType.CREDIT)
        }
        if (info?.response?.isDebitCardActived == true) {
            paymentTypesText.add(getString(R.string.txt_debit))
            paymentTypes.add(PaymentType.DEBIT)
        }
        // Needs at least one active type. With info null or both flags off the list is empty and
        // no dialog is shown. When both are on, credit comes first and is the default.
        if (paymentTypes.isEmpty()) return
        selectedPaymentType = paymentTypes[0]

        // Shared mutable holder: the single-choice listener records the picked index in it and the
        // positive-button listener reads it, with -1 meaning nothing picked yet.
        val which = Ref.IntRef()
        which.element = -1

        val dialog = AlertDialog.Builder(this, R.style.Theme_AlertDialog)
        dialog.setTitle(getString(R.string.txt_attention))
        dialog.setMessage(getString(R.string.message_payment_method))
        dialog.setPositiveButton(
            getString(R.string.btn_title_continue),
            TurnCardDialogListener(which,creditCard ,this,0)
        )
        // Checked item -1 leaves no row ticked, even though selectedPaymentType already holds the
        // first type.
        dialog.setSingleChoiceItems(paymentTypesText.toTypedArray<CharSequence>(), -1,TurnCardDialogListener(this,paymentTypes,which))
        dialog.show()
    }

    override fun showError(error: ErrorMessage) {
        // The dialog is always stored, but only shown while the window has focus; otherwise it is
        // built and not displayed.
        errorDialog = AppUiHelper.createDefaultErrorDialog(this, error)
        if (this.hasWindowFocus()) errorDialog?.show()
    }

    override fun showLoading(visible: Boolean) {
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onSessionError(throwable: String) {
        // The error text is not used; the session is retried with the stored IMEI, and this
        // activity is the presenter's view for the outcome.
        presenterSession.retrySession(appPreferenceHelper.imei)
    }

    /** A renewed session loads the stored cards again. */
    override fun onSessionRefreshed(success: Boolean) {
        if (success) refreshCreditCardList()
    }

    //region TurnCardView ----------------------------------------------------------------------------

    override fun onVisibilityChanged(visible: Boolean) {

    }

    //endregion

    //region Activities ------------------------------------------------------------------------------

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 2 reloads the list, whatever the result code; other request codes are
        // ignored.
        if (requestCode == 2) {
            // Chame o método para atualizar a lista de cartões
            refreshCreditCardList()
        }
    }

    //endregion

    //region Overrides -------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and not attached; it becomes the content view only after the
        // binding is built.
        val rootView = layoutInflater.inflate(2131558511, null, false)

        // Finds a required child view or fails with its resource name
        fun <T : View> requireView(id: Int): T =
            ViewFinder.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Each lookup throws if its view is missing, so a layout without any of these IDs fails
        // here, including lookups whose result is discarded.
        val firstText = requireView<TextView>(2131361898)
        val addNewCardButton = requireView<MaterialButton>(2131361944)
        requireView<MaterialButton>(2131361945)
        val firstLayout = requireView<ConstraintLayout>(2131362098)
        val secondLayout = requireView<ConstraintLayout>(2131362100)
        val thirdLayout = requireView<ConstraintLayout>(2131362113)
        val fourthLayout = requireView<ConstraintLayout>(2131362114)
        val fifthLayout = requireView<ConstraintLayout>(2131362163)
        val sixthLayout = requireView<ConstraintLayout>(2131362165)
        requireView<ConstraintLayout>(2131362189)
        val seventhLayout = requireView<ConstraintLayout>(2131362205)
        requireView<ImageView>(2131362559)
        val closeButton = requireView<ImageButton>(2131362639)
        requireView<ImageView>(2131362647)
        requireView<ImageView>(2131362648)
        requireView<ImageView>(2131362650)
        requireView<ImageView>(2131362652)
        val helpButton = requireView<ImageView>(2131362666)
        requireView<ImageView>(2131362687)
        requireView<ImageView>(2131362693)
        val progressBar = requireView<ProgressBar>(2131362984)
        requireView<TextView>(2131363201)
        val turnCardRecyclerview = requireView<RecyclerView>(2131363314)
        val secondText = requireView<TextView>(2131363362)
        val thirdText = requireView<TextView>(2131363369)
        val fourthText = requireView<TextView>(2131363397)
        val fifthText = requireView<TextView>(2131363398)
        requireView<TextView>(2131363409)
        requireView<TextView>(2131363489)
        requireView<TextView>(2131363490)
        requireView<TextView>(2131363491)
        requireView<TextView>(2131363494)
        requireView<TextView>(2131363517)
        val sixthText = requireView<TextView>(2131363518)
        val seventhText = requireView<TextView>(2131363566)
        val eighthText = requireView<TextView>(2131363567)
        val ninthText = requireView<TextView>(2131363632)

        // Assumes the inflated root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        val rootLayout = rootView as ConstraintLayout
        binding = PaymentOptionsBinding(
            rootLayout, firstText, addNewCardButton, firstLayout, secondLayout, thirdLayout,
            fourthLayout, fifthLayout, sixthLayout, seventhLayout, closeButton, helpButton,
            progressBar, turnCardRecyclerview, secondText, thirdText, fourthText, fifthText,
            sixthText, seventhText, eighthText, ninthText
        )
        setContentView(rootLayout)

        // Inicialize a variável component usando injeção de dependência
        val injection = AppComponentBuilder()
        // The component is built with this activity as its module and must exist before the
        // presenters and preference store below are taken from it.
        injection.appModule = ActivityModule(this)
        val component = injection.build()

        presenterCreditCard = RequestPresenter2(3)
        // Throws NullPointerException if the component provides no reminder factory.
        presenterSession = ScannerUtils.createHelper(component.reminderFactory!!)
        appPreferenceHelper = component.provideContext()

        // Atribua as instâncias a variáveis de membro se necessário
        val presenter = component.provideNetworkClient()
        // The field ends up holding the network client from the component, which gets this
        // activity as its pending request and context.
        presenterCreditCard = presenter
        presenter.pendingRequest = this
        presenterCreditCard.context = this

        presenterSession.view = this
        presenterSession.context = this

        // Labels
        AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.PAYMENT_METHOD)?.firstOrNull()?.let {
            // Only the first entry of the language list is used; with a null or empty result the
            // label keeps its layout text.
            binding.paymentMethodText.text = it.title
        }

        adapter = CreditCardAdapter(creditCards, this, this)
        adapter.editable = false
        binding.turnCardRecyclerview.adapter = adapter
        binding.turnCardRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.turnCardRecyclerview.addItemDecoration(SpacingItemDecoration(2))

        // First load at creation; onResume loads again for non-operators.
        refreshCreditCardList()

        val user = appPreferenceHelper.user
        val info = appPreferenceHelper.currentInfo

        // Visibility changes only when the flag is present; a null flag leaves the layout default.
        info?.response?.isBalanceActived?.let { isBalanceActivated ->
            binding.balanceLayout.visibility = if (isBalanceActivated) View.VISIBLE else View.GONE
        }
        binding.userName.text = user?.credit
        // Wallet row is hidden for values at or below zero, e.g. 0.0 hides it and 0.01 shows it; a
        // null value leaves it as laid out.
        user?.walletRenvavex?.value?.let {
            binding.walletLayout.visibility = if (it <= 0.0) View.GONE else View.VISIBLE
        }
        binding.walletValueText.text = user?.walletRenvavex?.stringValue

        // Read only when the extra exists, with false as the default.
        if (intent.hasExtra(IntentKeys.REMOVE_BILL)) {
            removeBill = intent.getBooleanExtra(IntentKeys.REMOVE_BILL, false)
        }

        // Only turn value 1 changes anything here: balance and wallet are hidden and slip, ObmeRix
        // and pix follow the flags and the tag. The credit cad row is handled only when this extra
        // is absent, not when it holds another value.
        if (intent.hasExtra("EXTRA_TURN")) {
            val turn = intent.getIntExtra("EXTRA_TURN", DEFAULT_VALUE)

            if (turn == 1) {
                binding.balanceLayout.visibility = View.GONE
                binding.walletLayout.visibility = View.GONE

                // May be null when the caller passes no tag; the branches below handle both cases.
                val valueTag = intent.getParcelableExtra<ValueTag>("valueTag")

                info?.response?.isPaymentSlipActived?.let { showPaymentSlip ->

                    if (valueTag != null) {
                        // With a tag, the slip needs both the feature flag and the tag's
                        // paymentSlip set to true; e.g. flag true and paymentSlip null gives GONE.
                        // Without a tag, the flag alone decides.
                        binding.paymentSlipLayout.visibility =
                            if (showPaymentSlip && valueTag.paymentSlip == true) {
                                binding.paymentSlipText.text = valueTag.paymentSlipText
                                View.VISIBLE
                            } else
                                View.GONE
                    } else {
                        binding.paymentSlipLayout.visibility =
                            if (showPaymentSlip)
                                View.VISIBLE
                            else
                                View.GONE
                    }
                }

                // ObmeRix stays visible whenever its flag is on. The tag only decides whether its
                // custom text is set.
                info?.response?.isObmeRixActived?.let { showObmeRix ->

                    binding.obmeRixLayout.visibility =
                        if (showObmeRix && valueTag != null && valueTag.obmeRix == true) {

                            // The tag's custom text is set only in this branch; in the other
                            // visible case the layout keeps its default text.
                            binding.obmeRixText.text = valueTag.obmeRixText
                            View.VISIBLE

                        } else if (!showObmeRix) {

                            View.GONE

                        } else {

                            View.VISIBLE
                        }
                }

                val showPix = info?.response?.isPixActived
                // The passed tag's pix flag decides, as its slip and wallet flags do; without a tag,
                // removeBill does.
                val removeBillValue = valueTag?.pix ?: removeBill

                // Pix needs the feature flag and that choice. The label falls back to "PIX" when the
                // tag gives none.
                if (info != null && info.response != null && showPix != null && showPix && removeBillValue) {
                    // Example: flag on, no tag and removeBill false gives GONE; a tag with pix
                    // true shows the row even if removeBill is false.
                    binding.pixLayout.visibility = View.VISIBLE
                    binding.pixValueText.text = valueTag?.pixText ?: "PIX"
                } else {
                    binding.pixLayout.visibility = View.GONE
                }
            }
        } else if (user != null) {
            // Shown only for a positive value, with its text set before it appears; a null value
            // leaves the row as laid out.
            user.creditCadValue?.let {
                binding.creditCadLayout.visibility = if (it > 0.0) {
                    binding.creditCadText.text = user.creditCad
                    View.VISIBLE
                } else View.GONE
            }
        }

        // Runs after the block above, so when this extra is 1 the slip row follows the feature
        // flag alone, replacing any tag-based choice made earlier.
        if (intent.hasExtra(IntentKeys.TURN) && intent.getIntExtra(IntentKeys.TURN, DEFAULT_VALUE) == 1) {
            if (info != null) {
                info.response?.isPaymentSlipActived?.let { showPaymentSlip ->
                    binding.paymentSlipLayout.visibility = if (showPaymentSlip) View.VISIBLE else View.GONE
                }
            }
        }

        // Labels
        binding.addNewCardButton.text = AppUiHelper.findScreenLanguage(
            appPreferenceHelper,
            LanguageKey.BUTTON_ADD_NEW_CARD
        )?.firstOrNull()?.title

        // Listeners
        binding.addNewCardButton.setOnClickListener(TurnCardClickListener(this,0))
        binding.closeButton.setOnClickListener(TurnCardClickListener(this,1))
        binding.balanceLayout.setOnClickListener(TurnCardClickListener( this,2))
        binding.walletLayout.setOnClickListener(TurnCardClickListener(this,3))
        // This row uses ActionClickListener with code 5 and the user read at creation, not the
        // current user.
        binding.creditCadLayout.setOnClickListener(ActionClickListener(5, this, user))
        binding.paymentSlipLayout.setOnClickListener(TurnCardClickListener(this,4))
        binding.obmeRixLayout.setOnClickListener(TurnCardClickListener(this,5))
        binding.pixTitle.text =
            AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.PIX_TITLE)?.firstOrNull()?.title
        binding.pixLayout.setOnClickListener(TurnCardClickListener(this,6))

        // Runs after both earlier slip checks, so when this extra is present it decides the slip
        // row's final visibility.
        if (intent.hasExtra("RemoveBill")) {
            binding.paymentSlipLayout.visibility =
                if (intent.getBooleanExtra("RemoveBill", false)) View.VISIBLE else View.GONE
        }

        binding.helpButton.setOnClickListener(TurnCardClickListener(this,7))
    }

    /**
     * Reloads on every return to the screen, so cards saved elsewhere show up without waiting for
     * a result.
     */
    override fun onResume() {
        super.onResume()

        // Get user
        val user = appPreferenceHelper.user

        // Hide the card options for user type 2
        val currentIsOperator = user?.userType != null && user.userType == 2

        // A null user or a null type counts as non-operator; operators get no list reload and all
        // card views hidden.
        if (currentIsOperator) {
            binding.addNewCardButton.visibility = View.GONE
            binding.turnCardRecyclerview.visibility = View.GONE
            binding.emptyState.visibility = View.GONE
        } else {
            // Obtenha a lista de cartões aqui
            refreshCreditCardList()
        }
    }

    companion object {
        /**
         * Default for a missing turn extra; 0 matches neither check that requires the value 1.
         */
        const val DEFAULT_VALUE = 0
    }
    //endregion
}
