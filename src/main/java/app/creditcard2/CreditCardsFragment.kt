/*
 * Shows the user's saved credit cards and handles removing one. The card list is never kept in
 * memory as the source: presenter results are written to preferences as JSON, and loadCreditCards
 * rebuilds the adapter from that stored string. onCreateView checks the layout's child views,
 * builds the binding and wires the presenters from a freshly built component. The remove dialog
 * targets this fragment with request code 1, and its result comes back through onActivityResult,
 * which sends a delete request. Every method that touches the UI first checks binding, which
 * exists only between onCreateView and onDestroyView.
 */
package app.creditcard2

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CreditCardAdapter
import app.adapters.CreditCardItemListener
import app.adapters.SpacingItemDecoration
import app.animation.ClickDispatcher
import app.binding.ScreenBinding
import app.creditcard.CreditCardContract
import app.irregularity.contract.SessionListener
import app.json.types.CreditCardListToken
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter2
import app.problems.CardDetailFragment
import app.problems.RequestType
import app.ui.helpers.AppUiHelper
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.TimerUtils
import app.scanner.support.ScannerUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import card.params.PaymentTokenParams
import com.google.android.material.button.MaterialButton
import f2.di.AppComponentBuilder
import modules.ActivityModule
import enums.LanguageKey
import ui.NavigationFragment
import dialogs.ErrorDialog
import app.util.setNoItemAnimator
import views.ViewFinder
import session.PresenterSession

class CreditCardsFragment :
    NavigationFragment(),
    SessionListener,
    CreditCardContract,
    CreditCardItemListener,
    RequestType {

    /**
     * Holds the most recently created error dialog; each showError call replaces it.
     */
    private var errorDialog: ErrorDialog? = null
    /**
     * These lateinit fields are assigned in onCreateView, except adapter and recyclerView, which
     * are assigned in onViewCreated; reading one earlier throws.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenterCreditCard: RequestPresenter2
    lateinit var presenterSession: PresenterSession
    lateinit var adapter: CreditCardAdapter
    lateinit var recyclerView: RecyclerView
    private var binding: ScreenBinding? = null
    /**
     * Refreshed from the stored user's globalId on each onActivityResult; it stays empty if there
     * is no user or the user has no globalId.
     */
    private var userName: String = ""

    /**
     * Saves the list first and then reloads it from preferences, so the screen always shows what
     * was stored rather than the response object itself.
     */
    override fun showCards(creditCardResponse: CreditCardResponse) {
        // The list passed here is null when the response has no body.
        appPreferenceHelper.saveCreditCards(creditCardResponse.response?.creditCards)
        // Once the fragment is detached the list is only saved.
        val owner = activity ?: return
        ViewModelProvider(owner)[HistoryViewModel::class.java].okState.value = "OK"
        loadCreditCards()
    }

    override fun showPaymentMethodDialog(creditCard: CreditCard) {
    }

    override fun showError(error: ErrorMessage) {
        // Returns silently when the fragment has no activity, so errors arriving after detach are
        // dropped.
        val baseError = AppUiHelper.createDefaultErrorDialog(activity ?: return, error)
        errorDialog = baseError
        // No dialog is created without an activity, and it is only shown while the fragment is added.
        if (isAdded) {
            errorDialog?.show()
        }
    }

    /**
     * Does nothing outside onCreateView to onDestroyView, because binding is null outside that
     * window.
     */
    override fun showLoading(show: Boolean) {
        if (binding == null) return
        if (show) {
            binding!!.stepsView.visibility = View.VISIBLE
        } else {
            binding!!.stepsView.visibility = View.GONE
        }
    }

    /**
     * Reads the JSON under PREF_KEY_CREDIT_CARD and parses it with Gson into an ArrayList. An
     * empty stored string parses to null, which leads to the empty layout. For example, three
     * stored cards make contentView visible, hide buttonView and leave three items in the adapter.
     */
    fun loadCreditCards() {
        if (binding == null) return
        val creditCardStore =
            appPreferenceHelper.prefs.getString("PREF_KEY_CREDIT_CARD", "")

        val listType = CreditCardListToken().type
        val response: ArrayList<CreditCard>? =
            appPreferenceHelper.gson.fromJson(creditCardStore, listType)
        // Clearing first keeps repeated calls from duplicating cards; onViewCreated and onResume
        // both reload the list.
        adapter.creditCards.clear()
        this.adapter.notifyDataSetChanged()

        if (response != null && response.isNotEmpty()) {
            binding!!.contentView.visibility = View.VISIBLE
            (binding!!.buttonView as View).visibility = View.GONE
            for (item in response) {
                adapter.creditCards.add(item)
                this.adapter.notifyDataSetChanged()
            }
        } else {
            binding!!.contentView.visibility = View.GONE
            (binding!!.buttonView as View).visibility = View.VISIBLE
        }
    }

    override fun onSessionError(throwable: String) {
        presenterSession.renew(appPreferenceHelper.imei)
    }

    /**
     * Request codes 0 and 1 both send deleteCard for the card returned under "card" and differ
     * only in the operation text, "0" or "1". Code 2 only reloads the list. resultCode is not
     * read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        val user = appPreferenceHelper.user
        if (user != null) {
            user.globalId?.let { userName = it }
        }
        if (requestCode == 1) {
            // The key "card" matches the one showRemoveCardDialog puts in the dialog arguments.
            val creditCard = data?.getParcelableExtra<CreditCard>("card")

            val operation = 1.toString()
            // If the intent or the card is missing, the nullable chain turns into the text "null",
            // which is then sent as the token.
            val messageToken = creditCard?.cardtoken.toString()
            // An empty user token falls back to the access token, and to an empty string if that
            // is null too.
            val token = if (appPreferenceHelper.userToken == "") {
                appPreferenceHelper.accessToken.orEmpty()
            } else {
                appPreferenceHelper.getUserToken()
            }
            val username = userName
            val purchaseTokenParams = PaymentTokenParams(messageToken, token, username, operation)
            // Any exception from the connectivity check or the request is logged and shown as a
            // generic error dialog instead of being thrown.
            try {
                if (TimerUtils.isNetworkConnected(requireContext())) {
                    presenterCreditCard.deleteCard(purchaseTokenParams)
                } else {
                    showError(TimerUtils.createErrorMessage(requireContext()))
                }
            } catch (error: Exception) {
                Log.e("Plataforma", "Error: ", error)
                showError(TimerUtils.createEmptyErrorMessage(requireContext()))
            }
        }
        if (requestCode == 0) {
            val creditCard = data?.getParcelableExtra<CreditCard>("card")
            val operation = 0.toString()
            val messageToken = creditCard?.cardtoken.toString()
            val token = if (appPreferenceHelper.userToken == "") {
                appPreferenceHelper.accessToken.orEmpty()
            } else {
                appPreferenceHelper.getUserToken()
            }
            val username = userName
            val purchaseTokenParams = PaymentTokenParams(messageToken, token, username, operation)
            try {
                if (TimerUtils.isNetworkConnected(requireContext())) {
                    presenterCreditCard.deleteCard(purchaseTokenParams)
                } else {
                    showError(TimerUtils.createErrorMessage(requireContext()))
                }
            } catch (error: Exception) {
                Log.e("Plataforma", "Error: ", error)
                showError(TimerUtils.createEmptyErrorMessage(requireContext()))
            }
        }
        if (requestCode == 2) {
            loadCreditCards()
        }
    }

    /**
     * Seven child views are checked in a fixed order. If one is missing, the view is not returned;
     * instead the resource name of the first missing id goes into a NullPointerException.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_creditcard, container, false)
        // Each required child view is looked up in turn; the first missing id is reported below
        var missingId = 2131361944
        val addCardButton = ViewFinder.findChildViewById(view, 2131361944) as MaterialButton?
        if (addCardButton != null) {
            missingId = 2131362061
            val cardsList = ViewFinder.findChildViewById(view, 2131362061) as RecyclerView?
            if (cardsList != null) {
                missingId = 2131362172
                val contentLayout = ViewFinder.findChildViewById(view, 2131362172) as ConstraintLayout?
                if (contentLayout != null) {
                    missingId = 2131362205
                    val emptyLayout = ViewFinder.findChildViewById(view, 2131362205) as ConstraintLayout?
                    if (emptyLayout != null) {
                        missingId = 2131362559
                        if ((ViewFinder.findChildViewById(view, 2131362559) as ImageView?) != null) {
                            missingId = 2131362984
                            val progressBar = ViewFinder.findChildViewById(view, 2131362984) as ProgressBar?
                            if (progressBar != null) {
                                missingId = 2131363333
                                val descriptionText = ViewFinder.findChildViewById(view, 2131363333) as TextView?
                                if (descriptionText != null) {
                                    binding = ScreenBinding(
                                        view as ConstraintLayout,
                                        addCardButton,
                                        cardsList,
                                        contentLayout,
                                        emptyLayout,
                                        progressBar,
                                        descriptionText
                                    )
                                    // A new component is built for each view creation, with the
                                    // fragment's context. The preferences, session helper and
                                    // network presenter are all taken from it.
                                    val schedulers =
                                        AppComponentBuilder().apply { appModule = ActivityModule(context) }.build()
                                    presenterSession = ScannerUtils.createHelper(schedulers.reminderFactory!!)
                                    presenterCreditCard = RequestPresenter2(3)
                                    appPreferenceHelper = schedulers.provideContext()
                                    presenterCreditCard = schedulers.provideNetworkClient()
                                    // The presenter gets this fragment and the activity before any
                                    // request is made, so later calls such as deleteCard have both
                                    // available.
                                    presenterCreditCard.pendingRequest = this
                                    presenterCreditCard.context = requireActivity()
                                    return binding!!.rootView
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding turns showLoading and loadCreditCards into no-ops until the next
        // onCreateView.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloading here shows cards that were saved while another screen was in front.
        loadCreditCards()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding!! cannot fail here, because onCreateView either set binding or threw.
        recyclerView = binding!!.titleView as RecyclerView
        recyclerView.setNoItemAnimator()
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter starts with an empty list; the loadCreditCards call below fills it from
        // preferences.
        adapter = CreditCardAdapter(ArrayList(), view.context, this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SpacingItemDecoration(10))
        // Each label is the title of the first entry found for its language key, and it is null
        // when no entry exists.
        loadCreditCards()
        (binding!!.titleTextView as TextView).text = AppUiHelper.findScreenLanguage(
            appPreferenceHelper,
            LanguageKey.ADD_CARD_DESCRIPTION
        )?.firstOrNull()?.title
        (binding!!.imageView as MaterialButton).text =
            AppUiHelper.findScreenLanguage(
                appPreferenceHelper,
                LanguageKey.BUTTON_ADD_NEW_CARD
            )?.firstOrNull()?.title
        (binding!!.imageView as MaterialButton).setOnClickListener(ClickDispatcher(this, 27))
    }

    override fun onSessionRefreshed(isConnected: Boolean) {
    }

    /**
     * Before showing the dialog, the card and title go into its arguments, and this fragment is
     * set as its target with request code 1. A result the dialog sends back with that code then
     * reaches the first branch of onActivityResult.
     */
    override fun showRemoveCardDialog(creditCard: CreditCard) {
        // The dialog goes to the manager this fragment lives in, where its target must be.
        val fm = parentFragmentManager
        val message = getString(R.string.cartao_de_credito_serao_removidos)
        val dialogFragment = CardDetailFragment()
        val bundle = Bundle()
        bundle.putParcelable("card", creditCard)
        bundle.putString("title", message)
        dialogFragment.arguments = bundle
        dialogFragment.setTargetFragment(this, 1)
        dialogFragment.targetFragment
        dialogFragment.show(fm, "remove_card")
    }
}
