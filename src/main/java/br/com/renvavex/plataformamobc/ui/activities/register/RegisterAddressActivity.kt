/*
 * Collects the address part of a user sign-up, checks the fields and posts the full registration
 * request, then sends the new user onward. onCreate builds the view binding by hand, wires two
 * presenters and the text watchers, and loads the request carried over from earlier sign-up steps.
 * The CEP mask watcher keeps isCepValid current, and updateLoginButton combines it with the other
 * field flags to enable or disable the create-account button, copying the inputs into the request
 * as it does so. submitAddress sends the request through presenter, which answers through
 * setLoading, onError2 and onLoginSuccess. A success either shows a TokenValidationDialog or moves
 * on to the selfie step or the main screen, and onTokenValidated and onTokenDialogClosed lead to
 * the main screen or back to the introduction with the stored session cleared.
 */
package br.com.renvavex.plataformamobc.ui.activities.register

import dialogs.ErrorDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import inject.ProviderUtils
import app.problems.TokenValidationDialog
import app.problems.ActivityCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import androidx.core.content.ContextCompat
import app.databinding.ActivityRegisterAddressBinding
import app.ui.binding.IconRowBinding
import navigation.NavigationHelper
import app.util2.AppUtils
import app.ui.util.ImageViewUtils
import f2.di.AppComponentBuilder
import app.ui.binding.DocumentSheetBinding
import app.dispatch3.ActionCallback
import app.util.unmask
import modules.ActivityModule
import app.json.types.AppPreferenceHelper
import app.presenter.RequestPresenter2 as RegisterPresenter
import app.presenter.LoginListener
import app.presenter.RequestPresenter as ZipcodePresenter
import app.repository.ZipcodeRepository
import api.request.UserRegistrationRequest
import views.ViewUtils
import app.ui.helpers.IntentKeys
import app.ui.helpers.AppUiHelper
import app.ui.helpers.ValidatingMaskedTextWatcher as MaskTextWatcher
import app.ui.helpers.TimerUtils
import app.ui.helpers.CardFormListener
import androidx.viewbinding.ViewBindings
import app.addressregister.RegisterAddressClickListener
import app.addressregister.RegisterAddressTextWatcher as AddressTextWatcher
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This activity is its own listener for the presenters, the keyboard's editor action and the form
 * and dialog callbacks, which is why updateLoginButton, setLoading, onError2, onLoginSuccess,
 * onTokenValidated and onTokenDialogClosed are overrides.
 */
class RegisterAddressActivity : BaseActivity(), LoginListener, TextView.OnEditorActionListener, CardFormListener, ActivityCallback {
    /**
     * The mask watcher holds this same object and writes the CEP check into it, so the result is
     * shared by reference rather than copied.
     */
    val isCepValid: AtomicBoolean = AtomicBoolean(false)
    /**
     * These flags start false, so the button stays disabled until every field has been reported
     * valid; this class only reads them, in updateLoginButton.
     */
    var streetValid: Boolean = false
    var numberValid: Boolean = false
    var neighborhoodValid: Boolean = false
    var cityValid: Boolean = false
    var stateValid: Boolean = false
    var formValid: Boolean = false
    /**
     * Holds the most recent error or Play Services dialog; each new dialog replaces the previous
     * reference.
     */
    var dialog: ErrorDialog? = null
    /**
     * Starts empty and is replaced wholesale in onCreate when the previous step passes one; its
     * address fields are overwritten from the inputs before sending.
     */
    var addUserRequest: UserRegistrationRequest = UserRegistrationRequest()
    lateinit var presenter: RegisterPresenter
    lateinit var zipcodePresenter: ZipcodePresenter
    lateinit var appPreferenceHelper: AppPreferenceHelper
    lateinit var binding: ActivityRegisterAddressBinding
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, where views may be
     * touched.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    // The zipcode lookup RegisterAddressTextWatcher has queued on handler, so a new entry can cancel it.
    var zipLookup: Runnable? = null

    /**
     * The window token of the CEP field identifies the whole window, so this closes the keyboard
     * whichever field has focus.
     */
    fun hideKeyboard() {
        (getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(binding.tieCep.windowToken, 0)
    }

    fun preferences(): AppPreferenceHelper {
        return this.appPreferenceHelper
    }

    /**
     * The button is disabled first so that a second tap cannot send the request twice while it is
     * in flight; showError and showLoading(false) are what turn it back on.
     */
    fun submitAddress() {
        binding.btCreateAccount.setEnabled(false)
        ViewUtils.setButtonEnabled(binding.btCreateAccount, false)
        hideKeyboard()

        addUserRequest.apply {
            street = binding.tieStreet.text.toString()
            address = binding.tieStreet.text.toString()
            // Only the zipcode goes through unmask here, while updateLoginButton stores the masked
            // text.
            zipcode = unmask(binding.tieCep.text.toString())
            number = binding.tieNumero.text.toString()
            district = binding.tieBairro.text.toString()
            city = binding.tieCidade.text.toString()
            state = binding.tieEstado.text.toString()
            // addInfo is set only here, never in updateLoginButton.
            addInfo = binding.tieComplemento.text.toString()
        }

        try {
            // When offline, no request is made, and showError both reports the problem and
            // re-enables the button.
            if (TimerUtils.isNetworkConnected(this@RegisterAddressActivity)) {
                presenter.addUser(addUserRequest)
            } else {
                showError(TimerUtils.createErrorMessage(this@RegisterAddressActivity))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerUtils.createEmptyErrorMessage(this@RegisterAddressActivity))
        }

    }

    /**
     * Order matters here: the binding must exist before setContentView and before any listener
     * reads it, and the presenters are attached before any submit is possible. The first
     * updateLoginButton call writes into the default request, which the intent extra may then
     * replace.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = layoutInflater.inflate(2131558492, null, false)

        // Fails the same way a generated view binding does when a required view is missing
        fun <T : View> requireChild(parent: View, id: Int): T =
            ViewBindings.findChildViewById<T>(parent, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(parent.resources.getResourceName(id)))

        // Each lookup throws at once if the layout lacks the view, so a mismatched layout fails
        // here rather than at some later access.
        val content = requireChild<View>(view, 2131361871)
        requireChild<AppCompatImageButton>(content, 2131361933)
        requireChild<ConstraintLayout>(content, 2131362112)
        requireChild<ConstraintLayout>(content, 2131362122)
        requireChild<ConstraintLayout>(content, 2131362123)
        requireChild<ConstraintLayout>(content, 2131362124)
        requireChild<ConstraintLayout>(content, 2131362146)
        requireChild<ConstraintLayout>(content, 2131362147)
        requireChild<ConstraintLayout>(content, 2131362180)
        requireChild<ConstraintLayout>(content, 2131362228)
        requireChild<ConstraintLayout>(content, 2131362229)
        requireChild<AppCompatImageView>(content, 2131362585)
        IconRowBinding.bind(requireChild<View>(content, 2131362632))
        requireChild<ImageView>(content, 2131362642)
        requireChild<AppCompatImageButton>(content, 2131362659)
        // Throws ClassCastException if the content view is not a ScrollView.
        content as ScrollView
        requireChild<ProgressBar>(content, 2131362984)
        requireChild<AppCompatSpinner>(content, 2131363091)
        requireChild<Spinner>(content, 2131363097)
        requireChild<TextInputLayout>(content, 2131363170)
        requireChild<TextInputLayout>(content, 2131363177)
        requireChild<TextInputEditText>(content, 2131363260)
        requireChild<TextInputEditText>(content, 2131363262)
        requireChild<TextView>(content, 2131363409)
        requireChild<ImageView>(content, 2131363606)

        // Only the views from this group that are stored in locals go into the binding.
        val btBack = requireChild<AppCompatImageButton>(view, 2131361932)
        val btCreateAccount = requireChild<MaterialButton>(view, 2131361941)
        requireChild<ConstraintLayout>(view, 2131362228)
        val ivBackground = requireChild<ImageView>(view, 2131362642)
        val progressBar = requireChild<ProgressBar>(view, 2131362984)
        requireChild<ScrollView>(view, 2131363110)
        requireChild<TextInputLayout>(view, 2131363165)
        requireChild<TextInputLayout>(view, 2131363166)
        requireChild<TextInputLayout>(view, 2131363167)
        requireChild<TextInputLayout>(view, 2131363170)
        requireChild<TextInputLayout>(view, 2131363171)
        requireChild<TextInputLayout>(view, 2131363173)
        requireChild<TextInputLayout>(view, 2131363177)
        val tieBairro = requireChild<TextInputEditText>(view, 2131363253)
        val tieCep = requireChild<TextInputEditText>(view, 2131363254)
        val tieCidade = requireChild<TextInputEditText>(view, 2131363255)
        val tieComplemento = requireChild<TextInputEditText>(view, 2131363259)
        val tieEstado = requireChild<TextInputEditText>(view, 2131363263)
        val tieNumero = requireChild<TextInputEditText>(view, 2131363267)
        val tieStreet = requireChild<TextInputEditText>(view, 2131363273)
        requireChild<TextView>(view, 2131363606)

        // The cast throws if the inflated root is not a ConstraintLayout.
        binding = ActivityRegisterAddressBinding(
            view as ConstraintLayout, btBack, btCreateAccount, ivBackground, progressBar,
            tieBairro, tieCep, tieCidade, tieComplemento, tieEstado, tieNumero, tieStreet
        )
        DocumentSheetBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)

        // The component is built per activity from an ActivityModule that wraps this activity;
        // presenter and appPreferenceHelper both come from it.
        val injector = AppComponentBuilder()
        injector.appModule = ActivityModule(this)
        val component = injector.build()
        ProviderUtils.provide(component.reminderFactory)
        presenter = component.provideLogger()
        appPreferenceHelper = component.provideContext()
        // Kind 10 of RequestPresenter is the zipcode lookup (ws83).
        val newZipcodePresenter = ZipcodePresenter(ZipcodeRepository(6), 0.toByte())
        newZipcodePresenter.preferences = component.provideContext()
        zipcodePresenter = newZipcodePresenter

        // Both presenters report back to this activity and use it as their context; the zipcode
        // presenter (kind 10) holds the screen in interactor and the context in view.
        presenter.attachView(this)
        presenter.context = this
        zipcodePresenter.interactor = this
        zipcodePresenter.view = this

        // Any exception here, such as FirebaseMessaging.getInstance throwing when no default
        // Firebase app is initialised, is swallowed, so the screen still opens.
        try {
            val task = FirebaseMessaging.getInstance().token
            // The token arrives asynchronously; ActionCallback receives this activity and, on
            // completion, the finished task.
            task.addOnCompleteListener(ActionCallback(this, 10))
        } catch (e: Exception) {
        }

        // Runs before any input exists, so with every flag false the button starts disabled.
        updateLoginButton()


        // Replaces the whole request built in earlier steps; its address fields are refilled from
        // the inputs on each updateLoginButton() and on submit.
        if (intent.hasExtra("addUserRequest")) {
            addUserRequest = intent.getParcelableExtra("addUserRequest")!!
        }

        isCepValid.get()

        // Formats the CEP as eight digits, e.g. 01310100 shows as 01310-100, and keeps isCepValid
        // up to date for updateLoginButton().
        binding.tieCep.addTextChangedListener(MaskTextWatcher("#####-###", binding.tieCep, isCepValid, this, this))
        // Each field gets its own watcher with a distinct index: 0 to 4 for street, number,
        // district, city and state. The CEP field gets 5 further down.
        binding.tieStreet.addTextChangedListener(AddressTextWatcher(this, 0))
        binding.tieNumero.addTextChangedListener(AddressTextWatcher(this, 1))
        binding.tieBairro.addTextChangedListener(AddressTextWatcher(this, 2))
        binding.tieCidade.addTextChangedListener(AddressTextWatcher(this, 3))
        binding.tieEstado.addTextChangedListener(AddressTextWatcher(this, 4))
        // The same listener class serves both buttons, told apart by index 0 or 1.
        binding.btBack.setOnClickListener(RegisterAddressClickListener(this, 0))
        binding.btCreateAccount.setOnClickListener(RegisterAddressClickListener(this, 1))
        // The background is tinted only for flavors outside this list
        if (!AppUtils.isAlphaFlavor() && !AppUtils.isBetaFlavor() && !AppUtils.isGammaFlavor() && !AppUtils.isDeltaFlavor() && !AppUtils.isEpsilonFlavor() && !AppUtils.isZetaFlavor() && !AppUtils.isEtaFlavor() && !AppUtils.isThetaFlavor() && !AppUtils.isIotaFlavor() && !AppUtils.isKappaFlavor() && !AppUtils.isLambdaFlavor() && !AppUtils.isMuFlavor() && !AppUtils.isNuFlavor() && !AppUtils.isXiFlavor() && !AppUtils.isOmicronFlavor() && !AppUtils.isPiFlavor()) {
            val imageView = binding.ivBackground
            // Multiplies the colour over the background image instead of replacing it.
            ImageViewUtils.applyMultiplyFilter(imageView, ContextCompat.getColor(this, 2131099745))
        }

        // The CEP field ends up with two watchers; because this one is added after the mask
        // watcher, it runs after it on each change.
        binding.tieCep.addTextChangedListener(AddressTextWatcher(this, 5))
    }

    /**
     * Wipes the stored session (user token, login, access token, cards and vehicles) and restarts
     * at IntroductionActivity. NEW_TASK with CLEAR_TASK removes every activity in the current
     * task, this one included, so Back cannot return here.
     */
    override fun onTokenDialogClosed() {
        preferences().saveUserToken("")
        preferences().saveLogin(null)
        preferences().saveAccessToken("")
        preferences().saveCreditCards(arrayListOf<Any>())
        preferences().saveVehicles(arrayListOf<Any>())

        val intent = Intent(this, IntroductionActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        startActivity(intent)
    }


    /**
     * The check repeats on every resume, so returning after a Play Services update checks again.
     * Without window focus, the dialog is created and stored but not shown.
     */
    override fun onResume() {
        super.onResume()

        if (!AppUiHelper.checkPlayServices(this)) {
            dialog = AppUiHelper.createPlayServicesUpdateDialog(this)

            if (hasWindowFocus()) dialog?.show()

        }
    }

    /**
     * Returning true marks the done action as consumed; any other action returns false and is left
     * to the default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitAddress()
            true
        } else false
    }

    /**
     * Two things happen in order: the request's address fields are refreshed, then the button is
     * enabled only when all six flags hold. For example, every field valid but an incomplete CEP
     * keeps it disabled.
     */
    override fun updateLoginButton() {
        addUserRequest.apply {
            street = binding.tieStreet.text.toString()
            address = binding.tieStreet.text.toString()
            // The zipcode keeps its mask here; submitAddress replaces it with the unmasked form.
            zipcode = binding.tieCep.text.toString()
            number = binding.tieNumero.text.toString()
            district = binding.tieBairro.text.toString()
            city = binding.tieCidade.text.toString()
            state = binding.tieEstado.text.toString()
        }

        formValid = streetValid && cityValid && neighborhoodValid && numberValid && stateValid && isCepValid.get()
        if (formValid) {
            binding.btCreateAccount.apply {
                this.setClickable(true)
                this.setEnabled(true)
            }
            ViewUtils.setButtonEnabled(binding.btCreateAccount, true)
        } else {
            binding.btCreateAccount.apply {
                this.setClickable(false)
                this.setEnabled(false)
            }
            ViewUtils.setButtonEnabled(binding.btCreateAccount, false)
        }
    }

    /**
     * Re-enables the button that submitAddress disabled, so the user can retry after the dialog.
     * It also restores the label, which showLoading(true) empties.
     */
    fun showError(error: ErrorMessage) {
        binding.btCreateAccount.setEnabled(true)

        ViewUtils.setButtonEnabled(binding.btCreateAccount, true)

        dialog = AppUiHelper.createDefaultErrorDialog(this@RegisterAddressActivity, error)

        // Without window focus, the dialog is stored but never shown.
        if (hasWindowFocus()) dialog?.show()

        binding.btCreateAccount.text = getString(R.string.intro_continue_next_button_label)
    }

    // The presenters' LoginListener calls: loading state and errors of the account request.
    override fun setLoading(isLoading: Boolean) = showLoading(isLoading)

    override fun onError2(errorMessage: ErrorMessage) = showError(errorMessage)

    /**
     * While loading, the label is emptied so only the progress bar shows. When loading ends, the
     * label and button are restored even if an error follows, and showError then repeats the same
     * steps.
     */
    fun showLoading(loading: Boolean) {
        if (loading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btCreateAccount.text = ""
        } else {
            binding.progressBar.visibility = View.GONE
            binding.btCreateAccount.text = getString(R.string.intro_continue_next_button_label)
            binding.btCreateAccount.setEnabled(true)

            ViewUtils.setButtonEnabled(binding.btCreateAccount, true)
        }
    }

    /**
     * saveAccessToken first receives the user token, which may be null. When that token exists, it
     * is saved as the user token, the access token is reset to an empty string and
     * IntentKeys.isLoggedIn is set.
     */
    override fun onLoginSuccess(loginResponse: LoginResponse)
{
        preferences().saveLogin(loginResponse)
        preferences().saveAccessToken(loginResponse.response?.user?.userToken)
        loginResponse.response?.user?.userToken?.let {
            preferences().saveUserToken(it)
            preferences().saveAccessToken("")

            IntentKeys.isLoggedIn = true
        }

        // A required token check stops here: rates are not saved and no navigation happens in this
        // method.
        if (loginResponse.response?.user?.checkTokenPopup?.hasCheck == true) {
            NavigationHelper.showDialog(this@RegisterAddressActivity, TokenValidationDialog())
        } else {
            loginResponse.response?.rates?.let { preferences().saveRates(it) }
            // These flavors go through the selfie step before the main screen
            if (AppUtils.isBetaFlavor() ||
                AppUtils.isGammaFlavor() ||
                AppUtils.isDeltaFlavor() ||
                AppUtils.isEpsilonFlavor() ||
                AppUtils.isZetaFlavor() ||
                AppUtils.isEtaFlavor()) {
                // The flag marks SelfieActivity as opened from sign-up, and request code 113
                // identifies its result when it returns here.
                val bundle = Bundle().apply {
                    putBoolean(IntentKeys.KEY_FROM_REGISTER, true)
                }

                launchForResultWithExtras(SelfieActivity::class.java, 113, bundle)

            } else {
                // finishAffinity closes this activity and those with the same affinity beneath it
                // in the task, so Back from the main screen does not return to sign-up.
                launchIfResolvable(MainActivity::class.java)
                finishAffinity()
            }

        }
    }

    /**
     * Same exit as the no-selfie branch of onLoginSuccess, except that rates are not saved here.
     */
    override fun onTokenValidated() {
        launchIfResolvable(MainActivity::class.java)
        finishAffinity()
    }


}
