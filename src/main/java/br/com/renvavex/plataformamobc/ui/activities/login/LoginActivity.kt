/*
 * Runs the login screen. onCreate builds the view binding from the inflated layout and gets the
 * presenter, session and preference store from a new DI component. It then installs the phone mask
 * for the default country and attaches the listeners. submitLogin builds a FullLoginRequest and
 * hands it to the presenter, whose results come back through onLoginSuccess or onError2. A
 * successful login passes the terms, token and irregularity gates, each of which can pause the
 * flow and resume it from a callback. handleLoginResponse then stores the tokens and moves on to
 * the selfie screen or to the next activity. The login button depends on the validating flag,
 * which is shared with every MaskedTextWatcher created here, and on formValid.
 */
package br.com.renvavex.plataformamobc.ui.activities.login

import dialogs.ErrorDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Html
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import androidx.core.content.ContextCompat
import app.ui.binding.IconRowBinding
import app.ui.binding.SettingsBinding2
import app.ui.binding.LoginBinding
import f2.di.AppComponentBuilder
import app.problems.ActivityCallback
import app.problems.AgreementListener
import app.problems.TermsDialogFragment
import app.problems.TokenValidationDialog
import app.ui.util.ImageViewUtils
import app.ui.helpers.AppUiHelper
import app.ui.helpers.CardFormListener
import helpers.DeviceIdHelper
import app.ui.helpers.IntentKeys
import app.ui.helpers.MaskedTextWatcher
import app.ui.helpers.TimerUtils
import com.squareup.picasso.Picasso
import inject.ProviderUtils
import modules.ActivityModule
import navigation.NavigationHelper
import pub.devrel.easypermissions.EasyPermissions
import app.json.types.PreferenceStore
import app.presenter.CheckedChangeHandler
import app.presenter.LoginActivityClickListener
import app.presenter.LoginActivityCompleteListener
import app.presenter.LoginListener
import app.presenter.LoginTextWatcher
import app.presenter.RequestPresenter2
import api.request.FullLoginRequest
import disposables.DisposableBag as DisposableGroup
import session.PresenterSession
import tracking.BundleFactory
import app.util2.AppUtils
import views.ViewFinder
import widgets.AttributeResolver
import widgets.ViewUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as the callback target for the presenter, the permission library, the editor action and the
 * dialogs it opens, so results from all of them come back into methods of this one instance.
 */
class LoginActivity : BaseActivity(), LoginListener, CardFormListener, TextView.OnEditorActionListener,
    EasyPermissions.PermissionCallbacks, AgreementListener, ActivityCallback {
    /**
     * Built from the DI component in onCreate and disposed in onPause.
     */
    lateinit var presenterSession: PresenterSession

    override fun onPause() {
        super.onPause()
        (presenterLogin.disposables as DisposableGroup).clear()
        presenterSession.dispose()
    }

    /**
     * While loading, the panel is shown and the button label is blanked; the false branch restores
     * the label and re-enables the button that submitLogin disabled.
     */
    override fun setLoading(v: Boolean) {
        if (v) {
            binding.scanPanelBinding.visibility = View.VISIBLE
            binding.primaryButton.text = ""
        } else {
            binding.scanPanelBinding.visibility = View.GONE
            binding.primaryButton.text = getString(R.string.button_text_enter)
            binding.primaryButton.isEnabled = true
            ViewUtils.setButtonEnabled(binding.primaryButton, true)
        }
    }

    /**
     * Gates run in a fixed order: legal terms, then token validation, then the irregularity popup,
     * and only then handleLoginResponse. Each gate returns early and login resumes from its
     * callback: onAgreementAccepted, onTokenValidated, or onActivityResult with code
     * 110.
     */
    override  fun onLoginSuccess(loginResponse: LoginResponse) {
        // Saved before any gate because onAgreementAccepted and onActivityResult do not receive
        // the response and instead read appPreferenceHelper.currentLogin.
        appPreferenceHelper.saveLogin(loginResponse!!)
        val savedUser = appPreferenceHelper.user
        val userToken = savedUser?.userToken
        // This method only sets the flag; a null or empty token leaves whatever value it had
        // before.
        if (!userToken.isNullOrEmpty()) {
            IntentKeys.hasUserToken = true
        }
        var hasLegal = savedUser?.legalAgreement?.hasLegal == true
        if (hasLegal) {
            NavigationHelper.showDialog(this, TermsDialogFragment())
            return
        }
        // Only this gate keeps the response in pendingResponse, because onTokenValidated resumes
        // from that field and not from the store.
        if (savedUser?.checkTokenPopup?.hasCheck == true) {
            pendingResponse = loginResponse
            NavigationHelper.showDialog(this, TokenValidationDialog())
            return
        }
        var hasIrregularity = false
        // Any null link in the irregularityPopup chain counts as no irregularity.
        if (savedUser != null && savedUser.irregularityPopup != null && savedUser.irregularityPopup!!.irregularity != null) {
            hasIrregularity = savedUser.irregularityPopup!!.irregularity!!.hasIrregularity == true
        }
        if (hasIrregularity) {
            // onActivityResult resumes from the stored login for this request code whatever the
            // result code is.
            launchForResult(IrregularityPopupActivity::class.java, 110)
            return
        }
        // Reached only when none of the three gates applied.
        handleLoginResponse(loginResponse)
    }

    /**
     * The dialog is always built and kept in errorDialog, but it is shown only while the window
     * has focus.
     */
    override fun onError2(error: ErrorMessage) {
        binding.primaryButton.isEnabled = true
        ViewUtils.setButtonEnabled(binding.primaryButton, true)
        errorDialog = AppUiHelper.createDefaultErrorDialog(this, error)
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
        binding.primaryButton.text = getString(R.string.button_text_enter)
    }

    /**
     * Holds the most recent dialog built by onError2.
     */
    var errorDialog: ErrorDialog? = null
    lateinit var presenterLogin: RequestPresenter2
    lateinit var login: FullLoginRequest
    /**
     * Must be true together with validating before updateLoginButton enables the button or
     * onEditorAction submits.
     */
    var formValid = false
    /**
     * Set only by the token validation gate and read only by onTokenValidated.
     */
    var pendingResponse: LoginResponse? = null
    /**
     * Kept so the previous watcher can be removed before the mask of a newly chosen country is
     * installed.
     */
    var phoneMaskWatcher: MaskedTextWatcher? = null
    lateinit var binding: LoginBinding
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Used both to clear the phone field and as the replacement text for stripped mask characters.
     */
    val emptyText = ""
    /**
     * Replaced in onCreate by the first active stored country and later by a country returned for
     * request code 3; its mask and countryCode feed the watcher and the request.
     */
    var selectedCountry: Country = Country()

    /**
     * Runs directly from onCreate when the permission is already held, or later through the
     * permission library. The id from DeviceIdHelper is set on BundleFactory and saved as the IMEI
     * whatever the check inside the try finds.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        val helper = appPreferenceHelper
        val s = DeviceIdHelper.uniqueID(this)
        try {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                val telephonyManager = getSystemService("phone") as TelephonyManager
            }
        } catch (e: Exception) {
        }
        val analytics = PlataformaMobcApplication.analytics
        BundleFactory.setDeviceId(s)
        helper.saveImei(s)
    }

    override  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 3 returns the chosen Country as the "country" parcelable extra; a missing
        // extra leaves the current country and mask as they are.
        if (requestCode == 3) {
            val country = data?.getParcelableExtra<Country>("country")
            if (country != null) {
                val s = country.flag
                if (s != null) {
                    if (s.length != 0) {
                        try {
                            // Exceptions thrown by the load call are swallowed, so a bad flag does
                            // not stop the country from being applied below.
                            Picasso.get().load(s).into(binding.contentLayout)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            if (country != null) {
                selectedCountry = country
                // Clearing the text and removing the previous watcher keeps just one mask attached
                // to the field, and stops digits typed under the old mask from carrying over.
                binding.recyclerView.setText(emptyText)
                binding.recyclerView.removeTextChangedListener(phoneMaskWatcher)
                var watcher: MaskedTextWatcher? = null
                if (selectedCountry.mask != null) {
                    watcher = MaskedTextWatcher(
                        selectedCountry.mask!!,
                        binding.recyclerView,
                        validating,
                        this
                    )
                }
                phoneMaskWatcher = watcher
                binding.recyclerView.addTextChangedListener(phoneMaskWatcher)
            }
        }
        // Code 111 is treated the same as 110: the stored login, if any, is resumed without
        // checking resultCode.
        if (requestCode == 110 || requestCode == 111) {
            val stored = appPreferenceHelper.currentLogin
            if (stored != null) {
                handleLoginResponse(stored)
            }
        }
    }

    /**
     * Resumes after the terms are accepted; on this path the token and irregularity gates are not
     * checked again.
     */
    override fun onAgreementAccepted() {
        val stored = appPreferenceHelper.currentLogin
        if (stored != null) {
            handleLoginResponse(stored)
        }
    }

    /**
     * Setting the field's text to its own content fires its text watchers again, including
     * LoginTextWatcher 1.
     */
    override fun onTokenDialogClosed() {
        binding.infoBarBinding.setText(binding.infoBarBinding.text)
    }

    /**
     * Only re-enables the button; the login is not resumed when the terms are closed this way.
     */
    override fun onTermsClosed() {
        binding.primaryButton.isEnabled = true
        ViewUtils.setButtonEnabled(binding.primaryButton, true)
    }

    /**
     * Does nothing if no response was kept by the token gate.
     */
    override fun onTokenValidated() {
        if (pendingResponse != null) {
            handleLoginResponse(pendingResponse!!)
        }
    }

    /**
     * A denial is ignored, so in that case no device id is saved.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    /**
     * For example, validating true with formValid false leaves the button disabled and not
     * clickable.
     */
    override fun updateLoginButton() {
        if (validating.get() && formValid) {
            binding.primaryButton.isClickable = true
            binding.primaryButton.isEnabled = true
            ViewUtils.setButtonEnabled(binding.primaryButton, true)
            return
        }
        binding.primaryButton.isClickable = false
        binding.primaryButton.isEnabled = false
        ViewUtils.setButtonEnabled(binding.primaryButton, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so that its root can be cast to ScrollView and then passed to
        // setContentView.
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)
        // Every required child of the layout must exist, otherwise the id of the missing one is reported
        var missingId = 2131361932
        // missingId is set before each lookup, so when the block returns null it holds the id that
        // failed. Some views are only checked for presence and are not passed to SettingsBinding2.
        val inflated: SettingsBinding2? = run {
            val imageButton = ViewFinder.findChildViewById(view, missingId) as AppCompatImageButton? ?: return@run null
            missingId = 2131361943
            val loginButton = ViewFinder.findChildViewById(view, missingId) as MaterialButton? ?: return@run null
            missingId = 2131362123
            ViewFinder.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run null
            missingId = 2131362146
            ViewFinder.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run null
            missingId = 2131362547
            ViewFinder.findChildViewById<View>(view, missingId) as AppCompatImageView? ?: return@run null
            missingId = 2131362585
            ViewFinder.findChildViewById<View>(view, missingId) as AppCompatImageView? ?: return@run null
            missingId = 2131362632
            val includedView = ViewFinder.findChildViewById<View>(view, missingId) ?: return@run null
            // The included row gets its own IconRowBinding, which becomes one of the binding's
            // children.
            val includedBinding = IconRowBinding.bind(includedView)
            missingId = 2131362642
            val firstImage = ViewFinder.findChildViewById(view, missingId) as ImageView? ?: return@run null
            missingId = 2131362657
            val secondImage = ViewFinder.findChildViewById(view, missingId) as ImageView? ?: return@run null
            missingId = 2131362659
            val secondImageButton = ViewFinder.findChildViewById(view, missingId) as AppCompatImageButton? ?: return@run null
            missingId = 2131362984
            val progressBar = ViewFinder.findChildViewById(view, missingId) as ProgressBar? ?: return@run null
            missingId = 2131363091
            ViewFinder.findChildViewById<View>(view, missingId) as AppCompatSpinner? ?: return@run null
            missingId = 2131363137
            val switchView = ViewFinder.findChildViewById(view, missingId) as SwitchMaterial? ?: return@run null
            missingId = 2131363181
            ViewFinder.findChildViewById<View>(view, missingId) as TextInputLayout? ?: return@run null
            missingId = 2131363182
            ViewFinder.findChildViewById<View>(view, missingId) as TextInputLayout? ?: return@run null
            missingId = 2131363271
            val firstEditText = ViewFinder.findChildViewById(view, missingId) as TextInputEditText? ?: return@run null
            missingId = 2131363282
            val secondEditText = ViewFinder.findChildViewById(view, missingId) as TextInputEditText? ?: return@run null
            missingId = 2131363423
            val firstText = ViewFinder.findChildViewById(view, missingId) as TextView? ?: return@run null
            missingId = 2131363538
            val checkBox = ViewFinder.findChildViewById(view, missingId) as CheckBox? ?: return@run null
            missingId = 2131363607
            val secondText = ViewFinder.findChildViewById(view, missingId) as TextView? ?: return@run null
            // The cast requires the root of activity_login to be a ScrollView.
            SettingsBinding2(
                view as ScrollView, imageButton, loginButton, includedBinding, firstImage, secondImage,
                secondImageButton, progressBar, switchView, firstEditText, secondEditText, firstText,
                checkBox, secondText
            )
        }
        if (inflated == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Every later view access goes through this LoginBinding wrapper.
        this.binding = LoginBinding(inflated)
        setContentView(view)

        // Each onCreate builds a fresh component with this activity as the module's context.
        val builder = AppComponentBuilder()
        builder.appModule = ActivityModule(this)
        val component = builder.build()
        presenterSession = ProviderUtils.provide(component.reminderFactory)
        presenterLogin = component.provideLogger()
        appPreferenceHelper = component.provideContext()
        val presenter = component.provideLogger()
        presenterLogin = presenter
        // This presenter instance is the one that submitLogin later calls serverLogin on.
        presenter.attachView(this)
        presenterLogin.context = this
        try {
            // If the messaging call throws, the stored Firebase token is set to empty instead.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(LoginActivityCompleteListener(this, 1))
        } catch (e: Exception) {
            appPreferenceHelper.saveFirebaseToken("")
        }
        FirebaseMessaging.getInstance().token.addOnCompleteListener(LoginActivityCompleteListener(this, 0))
        // If the permission is already granted, the granted callback runs at once with request
        // code 1. Otherwise a rationale request with code 100 and the system request with code 1
        // are made, and their results arrive through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, requiredPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(permissionRequestCode, arrayListOf(requiredPermissions[0]))
        } else {
            if (!AppUtils.hasPermissions(this, "android.permission.READ_PHONE_STATE")) {
                AppUtils.requestPermissionsFromActivity(this, getString(R.string.message_activate_permission_imei), rationaleRequestCode, "android.permission.READ_PHONE_STATE")
            }
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode)
        }

            val countries = appPreferenceHelper.countries
            // The first country with active == true becomes the default; a null list, or one with
            // no active entry, throws here.
            selectedCountry = countries?.first { it.active == true }!!
        val flag = selectedCountry.flag
        if (flag != null) {
            if (flag.length != 0) {
                try {
                    Picasso.get().load(flag).into(binding.contentLayout)
                } catch (e: Exception) {
                }
            }
        }
        // Same mask setup as for request code 3, except that the field is not cleared first.
        var watcher2: MaskedTextWatcher? = null

        if (selectedCountry.mask != null) {
            watcher2 = MaskedTextWatcher(
                selectedCountry.mask!!,
                binding.recyclerView,
                validating,
                this
            )
        }

        phoneMaskWatcher = watcher2
        binding.recyclerView.addTextChangedListener(phoneMaskWatcher)
        // The integer passed to each LoginActivityClickListener tells apart the five listeners set
        // on contentLayout, listBinding, overlayView, rootLayout and primaryButton.
        binding.contentLayout.setOnClickListener(LoginActivityClickListener(this, 0))
        if (AppUtils.isVariantBeta()) {
            binding.headerBinding.rowLayout.visibility = View.VISIBLE
        }
        // The background is tinted with the primary color except on these build variants
        if (!(AppUtils.isVariantTheta() || AppUtils.isVariantIota() || AppUtils.isVariantKappa() || AppUtils.isVariantLambda() || AppUtils.isVariantMu() || AppUtils.isVariantEpsilon() || AppUtils.isVariantNu() || AppUtils.isVariantXi() || AppUtils.isVariantOmicron() || AppUtils.isVariantAlpha() || AppUtils.isVariantPi() || AppUtils.isVariantRho() || AppUtils.isVariantSigma() || AppUtils.isVariantTau() || AppUtils.isVariantUpsilon())) {
            ImageViewUtils.applyMultiplyFilter(binding.contentBinding, ContextCompat.getColor(this, R.color.colorPrimary))
        }

        binding.listBinding.setOnClickListener(LoginActivityClickListener(this, 1))
        val colorInt = ContextCompat.getColor(this, 2131100968)
        // Masking with 0xFFFFFF drops the alpha byte, so 0xFF1A2B3C becomes "#1a2b3c", and that
        // value is put into the HTML string resource.
        val htmlString = getString(R.string.label_register_card1, String.format("#%06x", colorInt and (0xFFFFFF)))
        val parsedHtml = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT)
        binding.scrollView.text = parsedHtml

        // The label and its color come from the stored layout configuration; a non-empty color
        // must be parseable by Color.parseColor, which throws otherwise.
        val forgotPasswordText = appPreferenceHelper.configuration.layout?.forgotPassword
        binding.overlayView.text = forgotPasswordText?.forgotPasswordLabel
        val color = forgotPasswordText?.forgotPasswordLabelColor
        if(color != null && color != ""){
            binding.overlayView.setTextColor(Color.parseColor(color))
        }
        binding.overlayView.setOnClickListener(LoginActivityClickListener(this, 2))
        AttributeResolver.setStartIcon(binding.recyclerView, 2131231096)
        AttributeResolver.setStartIcon(binding.infoBarBinding, 2131231174)
        // validating starts false, so this call leaves the button disabled until the watchers
        // report a valid form.
        updateLoginButton()
        binding.recyclerView.addTextChangedListener(LoginTextWatcher(this, 0))
        binding.infoBarBinding.addTextChangedListener(LoginTextWatcher(this, 1))
        binding.rootLayout.setOnClickListener(LoginActivityClickListener(this, 3))
        // The listener is attached before isChecked is set, so CheckedChangeHandler 0 sees the
        // reset whenever it changes the state.
        binding.footerView.setOnCheckedChangeListener(CheckedChangeHandler(this, 0))
        binding.footerView.isChecked = false
        // The saved currentUserEmail is set after the mask and LoginTextWatcher are attached, so
        // they handle it like typed text.
        if (appPreferenceHelper.currentUserEmail.length > 0) {
            binding.recyclerView.setText(appPreferenceHelper.currentUserEmail)
        }
        binding.infoBarBinding.setOnEditorActionListener(this)
        binding.primaryButton.setOnClickListener(LoginActivityClickListener(this, 4))
        if ("tenant_one" == "tenant_two") {
            binding.scrollView.setTextColor(ContextCompat.getColor(this, R.color.colorSecondary))
        }
    }

    /**
     * Results are passed on through AppUtils with this activity as the callback target for granted
     * or denied permissions.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AppUtils.invokePermissionCallbacks(requestCode, permissions, grantResults, this)
    }

    /**
     * IME_ACTION_DONE is consumed even when the form is invalid, so the keyboard action then does
     * nothing; other actions return false and get default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE){
            if (validating.get() && formValid) {
                submitLogin()
            }
            return true
        }
        return false
    }

    /**
     * The button is disabled at once so a second tap cannot send a duplicate request. It is
     * re-enabled by onError2, setLoading(false) or onTermsClosed.
     */
    fun submitLogin() {
        (getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(binding.infoBarBinding.windowToken, 0)

        binding.primaryButton.isEnabled = false
        ViewUtils.setButtonEnabled(binding.primaryButton, false)
        // Strip the mask characters from the phone number
        val maskedPhone = binding.recyclerView.text
            .toString()
            .replace("[.]".toRegex(), emptyText)
            .replace("[-]".toRegex(), emptyText)
            .replace("[/]".toRegex(), emptyText)
            .replace("[(]".toRegex(), emptyText)
            .replace("[)]".toRegex(), emptyText)
        // Sent exactly as typed; nothing is stripped from this field.
        val digitsOnly = binding.infoBarBinding.text.toString()
        val firebaseToken = appPreferenceHelper.getFirebaseToken()
        val userToken = appPreferenceHelper.getUserToken()
        val countryCode = selectedCountry.countryCode.toString()
        // The last two request fields are always sent empty.
        login = FullLoginRequest(maskedPhone, digitsOnly, firebaseToken, userToken, countryCode, emptyText, "")
        val prefs = appPreferenceHelper.mPrefs
        val editor = prefs.edit()
        // The masked text, not the stripped one, is remembered, so prefilling it in onCreate
        // passes it through the mask again.
        editor.putString("PREF_KEY_CURRENT_USER_EMAIL", binding.recyclerView.text.toString())
        editor.apply()


        val bundle = Bundle()
        val analytics = PlataformaMobcApplication.analytics
        // The event is logged with an empty bundle, and only when analytics is not null.
        analytics?.logEvent("login", bundle)
            try {
                // Without a network the error path runs at once and re-enables the button; an
                // exception thrown by serverLogin itself is logged and reported the same way.
                if (TimerUtils.isNetworkConnected(this)) {
                    presenterLogin.serverLogin(login)
                } else {
                    onError2(TimerUtils.createErrorMessage(this))
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
                onError2(TimerUtils.createEmptyErrorMessage(this))
            }
    }

    /**
     * Both branches clear the task and finish the affinity, so back navigation cannot return to
     * the login screen.
     */
    fun navigateAfterLogin(response: LoginResponse) {
        val hasVideoPopup = response.response?.user?.videoPopup?.hasPopup == true
        if (hasVideoPopup) {

            val intent = Intent(this, RegistrationInstructionsVideoActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            ActivityCompat.finishAffinity(this)
            return
        }
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        ActivityCompat.finishAffinity(this)
    }

    fun handleLoginResponse(response: LoginResponse) {
        // The user is saved only when present. The login is saved again, overwriting what
        // onLoginSuccess stored.
        response?.response?.user?.let {
            appPreferenceHelper.saveUser(it)
        }
        appPreferenceHelper.saveLogin(response)

        val user = response?.response?.user
        val userToken: String? = user?.userToken
        // The panelBinding check state picks the slot. Checked keeps the token as the user token
        // and empties the access token; unchecked does the reverse; a null token changes neither.
        if (binding.panelBinding.isChecked) {
            if (userToken != null) {
                appPreferenceHelper.saveUserToken(userToken)
                appPreferenceHelper.saveAccessToken("")
            }
        }
        else {
            if (userToken != null) {
                appPreferenceHelper.saveUserToken("")
                appPreferenceHelper.saveAccessToken(userToken)
            }
        }

        // Only these build variants ask for a selfie after login
        val isSelfieFlow = AppUtils.isVariantAlpha() || AppUtils.isVariantBeta() ||
                AppUtils.isVariantGamma() || AppUtils.isVariantDelta() ||
                AppUtils.isVariantEpsilon() || AppUtils.isVariantZeta() ||
                AppUtils.isVariantEta()

        // In these variants, a user without selfieCAF.hasSelfie still goes straight on to
        // navigateAfterLogin.
        if (isSelfieFlow) {
            val savedUser = appPreferenceHelper.user
            if (savedUser?.selfieCAF?.hasSelfie == true) {
                val bundle = Bundle()
                bundle.putBoolean(IntentKeys.FROM_LOGIN, true)
                // Returns without calling navigateAfterLogin.
                launchForResultWithExtras(SelfieActivity::class.java, 113, bundle)
                return
            }
        }
        navigateAfterLogin(response)
    }

    companion object {
        const val defaultValue = 0
    }

    /**
     * Request code passed to the rationale request in onCreate.
     */
    val rationaleRequestCode = 100
    /**
     * Used for the system permission request and also when onCreate calls onPermissionsGranted
     * directly.
     */
    val permissionRequestCode = 1
    val requiredPermissions = arrayOf("android.permission.READ_PHONE_STATE")
    /**
     * Shared by reference with every MaskedTextWatcher created here, and read by updateLoginButton
     * and onEditorAction.
     */
    val validating = AtomicBoolean(false)
}
