/*
 * Collects a card's holder name, number, expiry and security code and sends them for registration.
 * onCreate inflates the layout, checks that every view exists, builds the binding, takes the
 * presenter from a freshly built component, sets labels from stored screen-language entries, fills
 * a horizontal brand list from JSON kept in preferences, and attaches the field watchers. The
 * number and expiry watchers share numberValid and expiryValid with the activity and call back
 * into updateLoginButton, which sets the register button state. submitCard packs the fields into
 * CreditCardParams and passes them to the presenter only when a network is connected. The activity
 * is handed to the presenter as pendingRequest and context and implements the showLoading,
 * showError and showCards callbacks; onPause clears the presenter's disposables.
 */
package br.com.renvavex.plataformamobc.ui.activities.registercard

import app.animation.FocusDispatcher
import app.base.BaseActivity
import app.cards.CreditCardView
import app.creditcard.RegisterCardClickListener
import f2.di.AppComponentBuilder
import app.json.types.CreditCardBrandListToken
import app.json.types.PreferenceStore
import enums.LanguageKey
import app.ui.listeners.ItemClickListener
import androidx.viewbinding.ViewBindings
import modules.ActivityModule
import app.presenter.FieldTextWatcher
import app.presenter.RequestPresenter2
import app.error2.ImageHelpers as RecyclerUtils
import app.scanner.support.ScannerUtils
import ui.adapter.MultiTypeAdapter
import app.ui.binding.ActivityRegisterCardBinding
import app.ui.helpers.AppUiHelper
import app.ui.helpers.CardFormListener
import app.ui.helpers.ValidatingMaskedTextWatcher
import app.util2.AppUtils
import disposables.DisposableBag
import app.widget.BackgroundUtils
import app.widget.ViewUtils

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCardBrand
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse

import card.params.CreditCardParams

import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.lang.reflect.Type
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

class RegisterCardActivity : BaseActivity(), CreditCardView,
    TextView.OnEditorActionListener, ItemClickListener<CreditCardBrand>, CardFormListener {

  /**
   * Assigned in onCreate from the component's provideNetworkClient; submitCard sends cards through
   * it and onPause clears its disposables.
   */
  lateinit var presenterCreditCard: RequestPresenter2

  lateinit var appPreferenceHelper: PreferenceStore

  /**
   * Null until submitCard runs, then rebuilt from the current field values on every submit.
   */
  private var creditCardParams: CreditCardParams? = null

  /**
   * Starts false; updateLoginButton treats the form as complete only when this flag and both
   * validity flags are true.
   */
  var isFormReady = false
  /**
   * The same AtomicBoolean objects are passed to the masked watchers, so they update these flags
   * in place.
   */
  private val numberValid = AtomicBoolean(false)
  private val expiryValid = AtomicBoolean(false)

  override fun updateLoginButton() {
    // The state passed to setSecondaryButtonState is false only when all three flags are true and
    // true in every other case.
    if (isFormReady && numberValid.get() && expiryValid.get()) {
      AppUiHelper.setSecondaryButtonState(this, binding.btRegisterCard, false)
    } else {
      AppUiHelper.setSecondaryButtonState(this, binding.btRegisterCard, true)
    }
  }

  lateinit var binding: ActivityRegisterCardBinding
  lateinit var recyclerView: RecyclerView
  lateinit var adapter: MultiTypeAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Inflated without a parent; it is attached as the window content by setContentView(root)
    // below.
    val view = layoutInflater.inflate(R.layout.activity_register_card, null, false)

    // Every view of the layout must be present; the first missing one aborts with its resource name
    fun requireView(id: Int): View =
      ViewBindings.findChildViewById(view, id)
        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val btRegisterCard = requireView(R.id.btRegisterCard) as MaterialButton
    val cbPrimary = requireView(R.id.cbPrimary) as CheckBox
    val switchOption = requireView(R.id.switchOption) as SwitchMaterial
    val cbSecondary = requireView(R.id.cbSecondary) as CheckBox
    val layoutFocus = requireView(R.id.layoutFocus) as ConstraintLayout
    // Lookups whose result is discarded still run the presence check, and each cast throws if the
    // view has a different type.
    requireView(R.id.layoutContent) as ConstraintLayout
    requireView(R.id.guideline) as Guideline
    requireView(R.id.imageHeader) as ImageView
    val backButton = requireView(R.id.backButton) as ImageButton
    requireView(R.id.imageButton) as ImageButton
    val progressBar = requireView(R.id.progressBar) as ProgressBar
    val rvCards = requireView(R.id.rvCards) as RecyclerView
    requireView(R.id.scrollView) as NestedScrollView
    requireView(R.id.textLabel) as TextView
    val tieditExpires = requireView(R.id.tieditExpires) as TextInputEditText
    val tieditNameCard = requireView(R.id.tieditNameCard) as TextInputEditText
    val tieditNumberCard = requireView(R.id.tieditNumberCard) as TextInputEditText
    val tieditSecurityCode = requireView(R.id.tieditSecurityCode) as TextInputEditText
    val layoutNameCard = requireView(R.id.layoutNameCard) as TextInputLayout
    val layoutNumberCard = requireView(R.id.layoutNumberCard) as TextInputLayout
    requireView(R.id.layoutExpires) as TextInputLayout
    requireView(R.id.layoutSecurityCode) as TextInputLayout
    val tvDescription = requireView(R.id.tvDescription) as TextView
    requireView(R.id.tvSubtitle) as TextView
    val tvTitle = requireView(R.id.tvTitle) as TextView

    val root = view as ConstraintLayout
    binding = ActivityRegisterCardBinding(
      root, btRegisterCard, cbPrimary, switchOption, cbSecondary, layoutFocus,
      backButton, progressBar, rvCards, tieditExpires, tieditNameCard, tieditNumberCard,
      tieditSecurityCode, layoutNameCard, layoutNumberCard, tvDescription, tvTitle
    )
    setContentView(root)

    // The component gets an ActivityModule built on this activity; the reminderFactory!! and
    // requireNonNull calls throw at once if either factory is null.
    val componentBuilder = AppComponentBuilder()
    componentBuilder.activityModule = ActivityModule(this)
    val application = componentBuilder.build()
    ScannerUtils.createHelper(application.reminderFactory!!)
    Objects.requireNonNull(application.mapperFactory)

    // This instance is replaced two lines below; only the one from provideNetworkClient gets
    // pendingRequest and context.
    presenterCreditCard = RequestPresenter2(3)
    appPreferenceHelper = application.provideContext()
    presenterCreditCard = application.provideNetworkClient()
    presenterCreditCard.pendingRequest = this
    presenterCreditCard.context = this

    val screenLanguages = appPreferenceHelper.screenLanguages
    // firstOrNull picks the first entry with a matching name; when screenLanguages is null or
    // nothing matches, the title and description keep their layout text.
    val addCardScreen =
      screenLanguages?.firstOrNull { it.name == "ADD_CARD" }
    val languageCvv =
      screenLanguages?.firstOrNull { it.name == "CVV_TITLE" }
    if (addCardScreen != null) {
      binding.title.text = addCardScreen.title
      binding.description.text = addCardScreen.description
    }

    // In any of these builds the switch is hidden, but its checked state is still sent by
    // submitCard.
    if (AppUtils.isAlphaBuild() || AppUtils.isBetaBuild() || AppUtils.isGammaBuild() || AppUtils.isDeltaBuild() || AppUtils.isEpsilonBuild() || AppUtils.isZetaBuild()) {
      binding.switchOption.visibility = View.GONE
    }

    // Without a CVV_TITLE entry the switch text is set to null.
    binding.switchOption.text = languageCvv?.title

    recyclerView = binding.rvCards

    RecyclerUtils.setNoItemAnimator(recyclerView)
    recyclerView.setHasFixedSize(true)
    recyclerView.layoutManager = LinearLayoutManager(
      recyclerView.context,
      LinearLayoutManager.HORIZONTAL,
      false
    )

    // The adapter starts with an empty list, which is filled from preferences further down.
    adapter = MultiTypeAdapter(arrayListOf<CreditCardBrand>(), this, this)
    recyclerView.adapter = adapter

    val registerCard = AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.BUTTON_ADD_CARD)?.firstOrNull()
    binding.btRegisterCard.text = registerCard?.title
    // Both buttons use the same listener type, told apart only by the second argument.
    binding.btRegisterCard.setOnClickListener(RegisterCardClickListener(this, 0))
    binding.backButton.setOnClickListener(RegisterCardClickListener(this, 1))

    // Called once here so the button starts in the state for an incomplete form, since all three
    // flags are still false.
    updateLoginButton()

    val screenText = AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.CARD_NAME_TEXT)?.firstOrNull()
    binding.layoutNameCard.hint = screenText?.title

    binding.tieditNameCard.addTextChangedListener(FieldTextWatcher(this, 3))

    val screenNumber = AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.CARD_NUMBER_TEXT)?.firstOrNull()
    binding.layoutNumberCard.hint = screenNumber?.title

    // The mask groups the number as 4, 4 and 4 digits with a longer final group; submitCard strips
    // the inserted spaces, so "4111 1111 1111 1111" is sent as "4111111111111111".
    binding.tieditNumberCard.addTextChangedListener(ValidatingMaskedTextWatcher(
      "#### #### #### #############",
      binding.tieditNumberCard, numberValid, this, this
    ))

    // The expiry keeps its slash when sent, e.g. "08/27".
    binding.tieditExpires.addTextChangedListener(ValidatingMaskedTextWatcher(
      "##/##",
      binding.tieditExpires, expiryValid, this, this
    ))


    binding.layoutFocus.onFocusChangeListener = FocusDispatcher(this, 2)


    // The "[]" default makes a missing key parse to an empty list; the null check below covers a
    // null parse result.
    val brandsJson = appPreferenceHelper.prefs.getString("PREF_KEY_CARD_BRANDS", "[]")
    val brandsType: Type = CreditCardBrandListToken().type
    val brands = appPreferenceHelper.gson.fromJson<ArrayList<CreditCardBrand>>(brandsJson, brandsType)

    // The casts assume adapter.items is the ArrayList given to the constructor; clearing before
    // adding keeps brands from being duplicated.
    if (brands != null) {
      (adapter.items as ArrayList<CreditCardBrand>).clear()
      (adapter.items as ArrayList<CreditCardBrand>).addAll(brands)
      adapter.notifyDataSetChanged()
    }

    BackgroundUtils.roundBackground(binding.tieditNameCard, R.drawable.rounded_towhite_background)
    BackgroundUtils.roundBackground(binding.tieditNumberCard, R.drawable.rounded_yellow_background)
    BackgroundUtils.roundBackground(binding.tieditExpires, R.drawable.rounded_lgreen_background)
    BackgroundUtils.roundBackground(binding.tieditSecurityCode, R.drawable.rounded_orange_background)

  }

  /**
   * While loading, the button text is emptied so only the progress bar shows; afterwards it goes
   * back to the register string.
   */
  override fun showLoading(isLoading: Boolean) {
    if (isLoading) {
      binding.progressBar.visibility = View.VISIBLE
      binding.btRegisterCard.text = ""
    } else {
      binding.progressBar.visibility = View.GONE
      binding.btRegisterCard.text = getString(R.string.register)
    }
  }

  override fun showError(error: ErrorMessage) {
    // Brings back the button that submitCard hid, so the user can retry.
    ViewUtils.setVisible(binding.btRegisterCard, true)

    val errorDialog = AppUiHelper.createDefaultErrorDialog(this, error)

    // Without window focus the dialog is built but never shown.
    if (hasWindowFocus()) {
      errorDialog.show()
    }

    binding.btRegisterCard.text = getString(R.string.register)
  }

  companion object {
    /**
     * Sent for an unchecked box; a checked box sends 1.
     */
    const val DEFAULT_FLAG = 0
  }

  /**
   * Stores the returned cards, then returns RESULT_OK with the launching intent and closes the
   * screen.
   */
  override fun showCards(creditCardResponse: CreditCardResponse) {
    appPreferenceHelper.saveCreditCards(creditCardResponse.response?.creditCards)
    setResult(RESULT_OK, intent)

    finish()
  }

  override fun onItemClick(view: View, element: CreditCardBrand) {
    // Selecting a brand triggers no action here
  }

  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    // Only the done action submits and is consumed; every other action is left to default
    // handling.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      submitCard()
      return true
    }
    return false
  }

  fun submitCard() {
    val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    // Hides the keyboard using the expiry field's window token.
    inputMethodManager.hideSoftInputFromWindow(binding.tieditExpires.windowToken, 0)

    ViewUtils.setVisible(binding.btRegisterCard, false)

    var cbPrimary = DEFAULT_FLAG

    if (binding.cbPrimary.isChecked) cbPrimary = 1

    var cbSecondary = DEFAULT_FLAG

    if (binding.cbSecondary.isChecked) cbSecondary = 1

    // Every value is a string: checkboxes and the switch become "1"/"0" and "true"/"false".
    creditCardParams = CreditCardParams(
      binding.tieditNameCard.text.toString(),
      binding.tieditNumberCard.text.toString().replace(" ", ""),
      binding.tieditExpires.text.toString(),
      binding.tieditSecurityCode.text.toString(),
      cbPrimary.toString(),
      cbSecondary.toString(),
      if (appPreferenceHelper.getUserToken() == "") {
        // The user token is used when it is non-empty; otherwise the access token, or "" when that
        // is null.
        appPreferenceHelper.getAccessToken().orEmpty()
      } else appPreferenceHelper.getUserToken(),
      appPreferenceHelper.getUser()?.globalId ?: "",
      binding.switchOption.isChecked.toString()
    )

    val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo: NetworkInfo? = cm.activeNetworkInfo
    // When no network is active or connected, nothing is sent and the user sees the retry message
    // through showError, which also brings the button back.
    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
      // The !! cannot fail here because creditCardParams was assigned just above.
      presenterCreditCard.registerCard(creditCardParams!!)

    } else {
      val errorMessage = ErrorMessage()
      errorMessage.message.userMessage = getString(R.string.erro_enviar_novamente)
      showError(errorMessage)
    }
  }

  /**
   * Clearing on pause drops pending subscriptions, so a request running when the screen pauses may
   * never deliver its callback.
   */
  override fun onPause() {
    super.onPause()

    (presenterCreditCard.disposables as DisposableBag).clear()
  }

}
