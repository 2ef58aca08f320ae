/*
 * Collects a phone number for registration and asks the presenter to send a verification SMS for
 * it. onCreate binds the views, makes the activity both view and interactor of the presenter, and
 * preloads the active country's flag and phone mask. The field length, checked against the mask
 * length, together with the shared validationEnabled flag, decides whether the submit button and
 * the keyboard Done action can send. requestSmsCode strips punctuation and calls the presenter.
 * Offline and thrown failures go to showError, while handleErrorResponse forwards phone, country,
 * callback token and counter to RegisterSmsActivity. A country picked through the activity result
 * with request code 3 swaps the flag, clears the field and replaces the mask watcher.
 */
package br.com.renvavex.plataformamobc.ui.activities.register

import app.addressregister.RegisterPhoneClickListener
import register.RegisterPhoneView
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import app.ui.binding.RegisterPhoneBinding
import f2.di.AppComponentBuilder
import dialogs.ErrorDialog
import app.dispatch3.ActionCallback
import enums.LanguageKey
import androidx.core.content.ContextCompat
import app.util2.AppUtils
import app.ui.helpers.AppUiHelper
import app.ui.helpers.CardFormListener
import app.ui.helpers.IntentKeys
import app.ui.helpers.MaskedTextWatcher
import app.ui.helpers.TimerUtils
import app.ui.util.ImageViewUtils
import com.squareup.picasso.Picasso
import app.flags.FlagValueSupplier as RegisterInteractor
import app.ui.binding.IconRowBinding
import modules.ActivityModule
import app.json.types.PreferenceStore
import app.presenter.FieldTextWatcher
import app.presenter.RequestPresenter
import api.request.CellphoneVerificationRequest
import androidx.viewbinding.ViewBindings
import views.ViewUtils
import java.util.concurrent.atomic.AtomicBoolean
import disposables.DisposableBag

/**
 * Implements the view interface the presenter calls back on, the form listener handed to each
 * MaskedTextWatcher, and the editor-action listener whose Done handling sends the request.
 */
class RegisterPhoneActivity : BaseActivity(), RegisterPhoneView, CardFormListener,
    TextView.OnEditorActionListener {

    companion object {
        const val INITIAL_ZERO = 0
    }

    lateinit var presenter: RequestPresenter
    lateinit var appPreferenceHelper: PreferenceStore

    lateinit var cellPhoneRequest: CellphoneVerificationRequest
    lateinit var binding: RegisterPhoneBinding
    var errorDialog: ErrorDialog? = null
    var phoneMaskWatcher: MaskedTextWatcher? = null
    /**
     * The same AtomicBoolean is passed to every MaskedTextWatcher built here; the activity itself
     * only reads it, in updateLoginButton and onEditorAction.
     */
    val validationEnabled = AtomicBoolean(false)
    /**
     * Filled in handleErrorResponse; because toString is applied to a nullable chain, a missing
     * token becomes the four-letter text "null", not an empty string.
     */
    var callbackToken: String = ""
    /**
     * Holds 14 until a country with a mask sets it to that mask's length; the button compares the
     * raw field length, mask characters included, against this value.
     */
    var phoneLength: Int = 14
    /**
     * A blank placeholder that onCreate replaces with the active country before any mask or
     * request uses it.
     */
    var selectedCountry: Country = Country()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout for this activity, failing on the first missing view
        val view = layoutInflater.inflate(R.layout.activity_register_phone, null, false)
        // Updated just before each lookup, so when the chain stops it still holds the ID of the
        // view that was not found, for the exception message.
        var missingId = 2131361932
        // The labelled run returns null at the first view that is absent or of another type; only
        // the root and eight views reach the binding, and the other lookups just require those
        // views to exist.
        val inflatedBinding = run bind@{
            val ibHelp = ViewBindings.findChildViewById(view, 2131361932) as AppCompatImageButton?
                ?: return@bind null
            missingId = 2131361943
            val btLogin = ViewBindings.findChildViewById(view, 2131361943) as MaterialButton?
                ?: return@bind null
            missingId = 2131362112
            ViewBindings.findChildViewById(view, 2131362112) as ConstraintLayout? ?: return@bind null
            missingId = 2131362122
            ViewBindings.findChildViewById(view, 2131362122) as ConstraintLayout? ?: return@bind null
            missingId = 2131362123
            ViewBindings.findChildViewById(view, 2131362123) as ConstraintLayout? ?: return@bind null
            missingId = 2131362146
            ViewBindings.findChildViewById(view, 2131362146) as ConstraintLayout? ?: return@bind null
            missingId = 2131362147
            ViewBindings.findChildViewById(view, 2131362147) as ConstraintLayout? ?: return@bind null
            missingId = 2131362180
            ViewBindings.findChildViewById(view, 2131362180) as ConstraintLayout? ?: return@bind null
            missingId = 2131362228
            ViewBindings.findChildViewById(view, 2131362228) as ConstraintLayout? ?: return@bind null
            missingId = 2131362585
            ViewBindings.findChildViewById(view, 2131362585) as AppCompatImageView? ?: return@bind null
            missingId = 2131362632
            val includedView = ViewBindings.findChildViewById(view, 2131362632) as View?
                ?: return@bind null
            IconRowBinding.bind(includedView)
            missingId = 2131362642
            val ivBackground = ViewBindings.findChildViewById(view, 2131362642) as ImageView?
                ?: return@bind null
            missingId = 2131362657
            val ivClose = ViewBindings.findChildViewById(view, 2131362657) as ImageView?
                ?: return@bind null
            missingId = 2131362659
            val ivFlag = ViewBindings.findChildViewById(view, 2131362659) as AppCompatImageButton?
                ?: return@bind null
            missingId = 2131362984
            val progressBar = ViewBindings.findChildViewById(view, 2131362984) as ProgressBar?
                ?: return@bind null
            missingId = 2131363091
            ViewBindings.findChildViewById(view, 2131363091) as AppCompatSpinner? ?: return@bind null
            missingId = 2131363170
            ViewBindings.findChildViewById(view, 2131363170) as TextInputLayout? ?: return@bind null
            missingId = 2131363177
            ViewBindings.findChildViewById(view, 2131363177) as TextInputLayout? ?: return@bind null
            missingId = 2131363182
            ViewBindings.findChildViewById(view, 2131363182) as TextInputLayout? ?: return@bind null
            missingId = 2131363260
            ViewBindings.findChildViewById(view, 2131363260) as TextInputEditText? ?: return@bind null
            missingId = 2131363262
            ViewBindings.findChildViewById(view, 2131363262) as TextInputEditText? ?: return@bind null
            missingId = 2131363282
            val tieditTelefone = ViewBindings.findChildViewById(view, 2131363282) as TextInputEditText?
                ?: return@bind null
            missingId = 2131363409
            val tvLabel = ViewBindings.findChildViewById(view, 2131363409) as TextView?
                ?: return@bind null
            missingId = 2131363606
            ViewBindings.findChildViewById(view, 2131363606) as TextView? ?: return@bind null
            // The root is cast to ScrollView, so a layout with another root type fails here with a
            // ClassCastException instead of the missing-view error.
            RegisterPhoneBinding(
                view as ScrollView, ibHelp, btLogin, ivBackground, ivClose, ivFlag,
                progressBar, tieditTelefone, tvLabel
            )
        }
        if (inflatedBinding == null) {
            // Turns the numeric ID kept in missingId into its resource name, so the exception
            // names the view.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Assigned before setContentView and before any listener is attached, since every later
        // step reads views through binding.
        binding = inflatedBinding
        setContentView(view)

        // Injects dependencies in the activity
        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(this)
        val component = componentBuilder.build()
        presenter = RequestPresenter(7)
        appPreferenceHelper = component.provideContext()
        val registerPresenter = RequestPresenter(RegisterInteractor(5), 0.toByte())
        // Gets its preference store from the same built component that supplies
        // appPreferenceHelper.
        registerPresenter.preferences = component.provideContext()
        // The presenter built with the literal 7 is replaced here, so the screen set below goes to
        // the register presenter that handles the phone request; it keeps its interactor in
        // context, so the screen goes in interactor and view.
        presenter = registerPresenter
        registerPresenter.view = this
        presenter.interactor = this

        // The token arrives asynchronously and its completion goes to ActionCallback, so nothing
        // later in onCreate waits for it.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(ActionCallback(this, 11))

        // Requires an active country: a null list makes the !! below throw, and a list with no
        // active entry makes first throw NoSuchElementException.
        val country =
            appPreferenceHelper.getCountries()?.first { country -> country.active == true }
        selectedCountry = country!!

        // Inicializa o layout com a bandeira do país selecionado por padrão
        country.flag?.takeIf { it.isNotEmpty() }?.let {  flag ->
            val imgView = binding.ivFlag
            try {
                Picasso.get().load(flag).into(imgView);
            } catch (e: Exception) {}
        }

        if (selectedCountry.shortName == IntentKeys.HOME_COUNTRY) {
        }

        // Applies the selected country's phone mask
        val mask: String? = selectedCountry.mask
        // With no mask, no watcher is attached and phoneLength keeps 14.
        phoneMaskWatcher = if (mask != null) {
            phoneLength = mask.length
            MaskedTextWatcher(mask, binding.tieditTelefone, validationEnabled, this)
        } else {
            null
        }

        val screenLanguagesEnum = AppUiHelper.findScreenLanguage(
            appPreferenceHelper,
            LanguageKey.LABEL_ADD_USER_SEND_SMS
        )
        // If no entry is named LABEL_ADD_USER_SEND_SMS, the label gets null text and shows
        // nothing.
        val enum = screenLanguagesEnum?.firstOrNull { it?.name == "LABEL_ADD_USER_SEND_SMS" }
        binding.tvLabel.text = enum?.title

        // Added before the FieldTextWatcher below, so on each edit the mask watcher is notified
        // first.
        phoneMaskWatcher?.let { binding.tieditTelefone.addTextChangedListener(it) }

        // The integer tells RegisterPhoneClickListener which action to run; this screen uses 0 for
        // the flag, 1 for close, 2 for help and 3 for submit.
        binding.ivFlag.setOnClickListener(RegisterPhoneClickListener(this, 0))

        // Tints the background with the primary color on the remaining flavors
        if (!AppUtils.isAlphaFlavor() && !AppUtils.isBetaFlavor() &&
            !AppUtils.isGammaFlavor() && !AppUtils.isDeltaFlavor() &&
            !AppUtils.isEpsilonFlavor() && !AppUtils.isZetaFlavor() &&
            !AppUtils.isEtaFlavor() && !AppUtils.isThetaFlavor() &&
            !AppUtils.isIotaFlavor() && !AppUtils.isKappaFlavor() &&
            !AppUtils.isLambdaFlavor() && !AppUtils.isMuFlavor() &&
            !AppUtils.isNuFlavor() && !AppUtils.isXiFlavor() && !AppUtils.isOmicronFlavor() &&
            !AppUtils.isPiFlavor()
        ) {
            // Runs only when none of the sixteen flavor checks is true.
            ImageViewUtils.applyMultiplyFilter(
                binding.ivBackground,
                ContextCompat.getColor(this, R.color.colorPrimary)
            )
        }

        // Associate click listener to close button
        binding.ivClose.setOnClickListener(RegisterPhoneClickListener(this, 1))

        // Initially disable login button until valid input
        updateLoginButton()

        // Set up text watchers and listeners
        binding.tieditTelefone.addTextChangedListener(FieldTextWatcher(this, 2))

        binding.ibHelp.setOnClickListener(RegisterPhoneClickListener(this, 2))

        binding.btLogin.setOnClickListener(RegisterPhoneClickListener(this, 3))

    }

    /**
     * Done is consumed even when the form is not yet valid, so the keyboard's default handling
     * never runs for it; any other action returns false.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Checks only the validation flag, not the length compared in updateLoginButton.
            if (validationEnabled.get()) {
                requestSmsCode()
            }
            return true
        }
        return false
    }

    override fun onPause() {
        // Clears the presenter's disposables on each pause; the cast requires them to be a
        // DisposableBag and throws otherwise.
        super.onPause()
        (presenter.disposables as DisposableBag).clear()
    }

    /**
     * Updates the state of the login button based on the phone input.
     */
    override fun updateLoginButton() {
        // Both conditions are needed; with a 15-character mask, 14 typed characters keep the
        // button off even with validation on.
        val phoneReady =
            validationEnabled.get() && binding.tieditTelefone.text?.length == phoneLength

        // Clickable and enabled state are set together, and ViewUtils applies the matching look.
        binding.btLogin.isClickable = phoneReady
        binding.btLogin.isEnabled = phoneReady
        ViewUtils.setButtonEnabled(
            binding.btLogin,
            phoneReady
        )
    }

    /**
     * Sends a request to receive an SMS with a verification code.
     */
    fun requestSmsCode() {
        // Disable button to prevent multiple clicks
        binding.btLogin.isEnabled = false
        // The button stays disabled until showError or showLoading(false) turns it back on.
        ViewUtils.setButtonEnabled(binding.btLogin, false)

        // Each single-character class removes one symbol, so "(11) 98765-4321" becomes "11
        // 98765-4321"; spaces are not removed.
        val phone = binding.tieditTelefone.text.toString()
            .replace(Regex("[.]"), "")
            .replace(Regex("[-]"), "")
            .replace(Regex("[/]"), "")
            .replace(Regex("[(]"), "")
            .replace(Regex("[)]"), "")

        // A null countryCode is sent as the text "null".
        val countryCode = selectedCountry.countryCode.toString()
        val tokenFirebase = ""

        cellPhoneRequest = CellphoneVerificationRequest(phone, countryCode, tokenFirebase)

        // Offline sends a built error message to showError; any exception from the presenter call
        // is logged and reported with an empty error message instead of crashing.
        try {
            if (TimerUtils.isNetworkConnected(this)) {
                presenter.registerPhone(cellPhoneRequest)
            } else {
                showError(TimerUtils.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerUtils.createEmptyErrorMessage(this))
        }
    }

    /**
     * Displays an error dialog and updates the login button.
     */
    override fun showError(error: ErrorMessage) {
        // Re-enabled first, so the user can retry even when the dialog is not shown below.
        binding.btLogin.isEnabled = true
        ViewUtils.setButtonEnabled(binding.btLogin, true)

        // Initialize error dialog
        errorDialog = AppUiHelper.createDefaultErrorDialog(this, error)

        // Show dialog only if window has focus
        if (hasWindowFocus()) {
            errorDialog?.show()
        }

        // Reset login button text
        binding.btLogin.text = getString(R.string.register_send_sms_account)
    }

    /**
     * Shows or hides loading progress bar.
     */
    override fun showLoading(loading: Boolean) {
        // While loading, the button text is cleared so the progress bar is the only indicator;
        // turning loading off restores text and enables the button.
        if (loading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btLogin.text = ""
        } else {
            binding.progressBar.visibility = View.GONE
            binding.btLogin.text = getString(R.string.register_send_sms_account)
            binding.btLogin.isEnabled = true
            ViewUtils.setButtonEnabled(binding.btLogin, true)
        }
    }

    override fun handleErrorResponse(response: ErrorResponse) {
        // For example, a response without a phone error message stores "null" rather than failing.
        callbackToken = response.responsePhone?.error?.message?.callbackToken.toString()

        // Inside apply, this is the bundle, so launchWithExtras receives these extras; the phone
        // goes as the masked text, not the stripped form sent in requestSmsCode.
        Bundle().apply {
            putString("phone", binding.tieditTelefone.text.toString())
            putString("callbackToken", callbackToken)
            putString("countryCode", selectedCountry.countryCode.toString())
            putParcelable("countryDefault", selectedCountry)
            // Sends 0 as the counter when the response has no timeDecrease.
            putLong("counter", response.response?.timeDecrease ?: 0L)
            launchWithExtras(this, RegisterSmsActivity::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results with request code 3 are handled; a result without a country extra skips
        // both the flag update and the reset below.
        if (requestCode == 3) {
            val country = data?.getParcelableExtra<Country>("country")

            // An empty flag URL keeps the previous country's image.
            country?.flag?.takeIf { it.isNotEmpty() }?.let {
                // Carrega a bandeira usando o Picasso e define no ImageView
                with(binding.ivFlag) {
                    try {
                        Picasso.get().load(it).into(this);
                    } catch (e: Exception) {}
                }
            }

            if (selectedCountry.shortName == IntentKeys.HOME_COUNTRY) {
            } else {
            }

            country?.let {
                selectedCountry = it
                // Cleared while the old mask watcher is still attached, so it and FieldTextWatcher
                // both see the clearing edit.
                binding.tieditTelefone.setText("")
                // Checa se existe máscara e aplica o tamanho adequado
                binding.tieditTelefone.removeTextChangedListener(phoneMaskWatcher)
                val mask: String? = selectedCountry.mask
                // When the new country has no mask, phoneLength keeps the previous country's value
                // instead of going back to 14.
                phoneMaskWatcher = if (mask != null) {
                    phoneLength = mask.length
                    MaskedTextWatcher(mask, binding.tieditTelefone, validationEnabled, this)
                } else {
                    null
                }
                // Re-attached after FieldTextWatcher, so from now on the mask watcher is notified
                // after it on each edit.
                phoneMaskWatcher?.let { binding.tieditTelefone.addTextChangedListener(it) }
            }
        }
    }
}
