/*
 * Runs the credential login screen. It attaches mask and text watchers to the phone, CPF, e-mail
 * and password fields, and keeps the login button enabled only while one identifier is valid and
 * formReady is set. doLogin sends a FullLoginRequest through the presenter. onLoginSuccess stores
 * the response and may stop at a terms dialog, a token dialog or an irregularity screen, and
 * onAgreementAccepted, onTokenValidated and onActivityResult later resume into
 * handleLoginResponse. handleLoginResponse saves the user and token, then opens the video, selfie
 * or main screen, depending on user flags and the AppUtils build checks.
 */
package br.com.renvavex.plataformamobc.ui.activities.login

import app.presenter.CheckedChangeHandler
import app.presenter.LoginCredentialsClickListener
import app.presenter.LoginCredentialsCompleteListener
import app.presenter.LoginListener
import app.presenter.LoginCredentialsTextWatcher
import app.presenter.RequestPresenter2
import app.presenter.SpinnerItemListener
import app.presenter.TouchHandler
import app.presenter.BitmapCallback

import app.util.unmask

import tracking.BundleFactory

import api.request.FullLoginRequest

import navigation.NavigationHelper

import app.problems.ActivityCallback
import app.problems.AgreementListener
import app.problems.TermsDialogFragment
import app.problems.TokenValidationDialog

import pub.devrel.easypermissions.EasyPermissions

import widgets.ViewUtils

import android.Manifest
import android.content.Context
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
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.app.ActivityCompat

import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.LoginTypeOptions
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging

import app.ui.binding.ActivityLoginBinding

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

import app.ui.helpers.AppUiHelper
import app.ui.helpers.CardFormListener
import helpers.DeviceIdHelper
import app.ui.helpers.IntentKeys
import app.ui.helpers.MaskedTextWatcher
import app.ui.helpers.ValidatingMaskedTextWatcher
import app.ui.helpers.TimerUtils

import com.squareup.picasso.Picasso

import app.util2.AppUtils

import app.ui.util.ImageViewUtils

import app.json.types.PreferenceStore

import app.base.BaseActivity

import androidx.core.content.ContextCompat

import f2.di.AppComponentBuilder

import modules.ActivityModule

import inject.ProviderUtils

import session.PresenterSession
import disposables.DisposableBag

import dialogs.ErrorDialog


/**
 * The override methods below are the entry points for the presenter attached in onCreate and for
 * the listener objects this activity hands to its views.
 */
class LoginCredentialsActivity : BaseActivity(), LoginListener, CardFormListener, TextView.OnEditorActionListener,
    EasyPermissions.PermissionCallbacks, AgreementListener, ActivityCallback {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    /**
     * doLogin compares this with loginTypePhone, loginTypeCpf and loginTypeEmail to pick the field
     * that supplies the identifier; any other value makes lt the identifier.
     */
    var loginType: String
    /**
     * Starts as an empty Country. onCreate replaces it with the active stored country, and
     * onActivityResult replaces it with the picked one. Its mask drives the phone watcher and its
     * countryCode goes into the request.
     */
    var selectedCountry: Country
    private val permissionRequestIndex = 1
    private val permissionRequestCode = 100
    /**
     * The phone MaskedTextWatcher receives this same AtomicBoolean; updateLoginButton and
     * onEditorAction read it.
     */
    val phoneValidated = AtomicBoolean(false)
    private val cpfValidated = AtomicBoolean(false)
    val loginTypePhone = "Celular"
    val loginTypeEmail = "E-mail"
    val loginTypeCpf = "CPF"
    private val deviceId = ""
    private val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE)
    lateinit var login: FullLoginRequest
    lateinit var binding: ActivityLoginBinding
    lateinit var presenterLogin: RequestPresenter2
    lateinit var presenterSession: PresenterSession
    lateinit var appPreferenceHelper: PreferenceStore
    var selectedLoginTypeOption: LoginTypeOptions? = null
    var pendingLoginResponse: LoginResponse? = null
    /**
     * formReady and emailValid are combined with the two validated flags in updateLoginButton and
     * onEditorAction. formReady must be true for any login to start.
     */
    var formReady = false
    var emailValid = false
    var errorDialog: ErrorDialog? = null
    /**
     * Held so onActivityResult can detach the current mask watcher before attaching one for a new
     * country; it is null when the country has no mask.
     */
    var phoneMaskWatcher: MaskedTextWatcher? = null

    init {
        loginType = ""
        selectedCountry = Country()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // binding is assigned before any view access. The preference helper is built before the
        // permission check because saveDeviceId writes through appPreferenceHelper.
        super.onCreate(savedInstanceState)
        val root = ActivityLoginBinding.inflate(layoutInflater)
        binding = root
        setContentView(root.root)
        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(this)
        val appComponent = componentBuilder.build()
        this.presenterSession = ProviderUtils.provide(appComponent.reminderFactory)
        this.presenterLogin = appComponent.provideLogger()
        this.appPreferenceHelper = appComponent.provideContext()
        val presenter = appComponent.provideLogger()
        this.presenterLogin = presenter
        presenter.attachView(this)
        this.presenterLogin.context = this
        try {
            // The token result goes to LoginCredentialsCompleteListener. If requesting the token
            // throws, an empty string is saved as the Firebase token instead.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(LoginCredentialsCompleteListener(this, 1))
        } catch (e: Exception) { appPreferenceHelper.saveFirebaseToken("") }
        FirebaseMessaging.getInstance().token.addOnCompleteListener(LoginCredentialsCompleteListener(this, 0))
        // When phone-state permission is missing, it is requested both through AppUtils with a
        // rationale and through ActivityCompat, and the id is saved later from
        // onPermissionsGranted. When permission is already granted, it is saved at once.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            if (!AppUtils.hasPermissions(this, Manifest.permission.READ_PHONE_STATE))
                AppUtils.requestPermissionsFromActivity(this, getString(R.string.permission_phone_rationale),
                    permissionRequestCode, Manifest.permission.READ_PHONE_STATE)
            ActivityCompat.requestPermissions(this, permissions, permissionRequestIndex)
        } else saveDeviceId()
        binding.tieCpf.addTextChangedListener(LoginCredentialsTextWatcher(this, 2))
        binding.tieEmail.addTextChangedListener(LoginCredentialsTextWatcher(this, 3))
        // Precondition: the stored countries must be non-null and include one with active == true.
        // Otherwise first or !! throws and onCreate fails.
        selectedCountry = (appPreferenceHelper.getCountries()?.first { it.active == true })!!
        binding.countryField.setText(selectedCountry.name)
        // A non-null flag URL goes to loadFlagImage. When it is non-empty, it is also loaded
        // straight into ivFlag, and Picasso errors here are ignored.
        selectedCountry.flag?.let { url ->
            loadFlagImage(url)
            if (url.isNotEmpty()) {
                try {
                    Picasso.get().load(url).into(binding.ivFlag)
                } catch (e: Exception) {}
            }
        }
        phoneMaskWatcher = selectedCountry.mask?.let {
            MaskedTextWatcher(it, binding.tieditTelefone, phoneValidated, this)
        }
        phoneMaskWatcher?.let { binding.tieditTelefone.addTextChangedListener(it) }
        binding.ivFlag.setOnClickListener(LoginCredentialsClickListener(this, 0))
        binding.countryField.setOnTouchListener(TouchHandler(this, 0))
        // Aspen builds show the icon row. The negated chain applies the multiply filter to the
        // background only for builds not named in it.
        if (AppUtils.isAspenBuild()) binding.iconRow.rowLayout.setVisibility(View.VISIBLE)
        if (!AppUtils.isBirchBuild() && !AppUtils.isCedarBuild()
            && !AppUtils.isDogwoodBuild() && !AppUtils.isElmBuild()
            && !AppUtils.isFirBuild() && !AppUtils.isGinkgoBuild()
            && !AppUtils.isHazelBuild() && !AppUtils.isJuniperBuild()
            && !AppUtils.isLarchBuild() && !AppUtils.isMapleBuild()
            && !AppUtils.isOakBuild() && !AppUtils.isPineBuild()
            && !AppUtils.isRowanBuild() && !AppUtils.isSpruceBuild()
            && !AppUtils.isTamarackBuild() && !AppUtils.isWillowBuild()) {
            ImageViewUtils.applyMultiplyFilter(
                binding.ivBackground, ContextCompat.getColor(this, R.color.background_filter))
        }
        binding.closeButton.setOnClickListener(LoginCredentialsClickListener(this, 1))
        // The legal link color is masked, written as hex, put after '#' in
        // welcome_legal_notification and rendered as compact HTML.
        val colorHex = Integer.toHexString(
            ContextCompat.getColor(this, R.color.legal_link) and 16777215)
        val htmlText = getString(R.string.welcome_legal_notification, "#$colorHex")
        binding.legalText.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT))
        val forgot = appPreferenceHelper.configuration.layout?.forgotPassword
        binding.forgotPasswordLabel.setText(forgot?.forgotPasswordLabel)
        // The color is parsed only when it is not an empty string; Color.parseColor throws
        // IllegalArgumentException for a value it cannot parse.
        forgot?.forgotPasswordLabelColor?.let { colorStr ->
            if (colorStr != "")
                binding.forgotPasswordLabel.setTextColor(Color.parseColor(colorStr))
        }
        binding.forgotPasswordLabel.setOnClickListener(LoginCredentialsClickListener(this, 2))
        // tieCpf ends up with two watchers: the index-2 LoginCredentialsTextWatcher and this
        // validating mask, which writes cpfValidated.
        binding.tieCpf.addTextChangedListener(
            ValidatingMaskedTextWatcher("###.###.###-##", binding.tieCpf, cpfValidated, this, this))
        // Called once here so the button starts disabled unless the flags already allow login.
        updateLoginButton()
        binding.tieditTelefone.addTextChangedListener(LoginCredentialsTextWatcher(this, 0))
        binding.tieSenha.addTextChangedListener(LoginCredentialsTextWatcher(this, 1))
        binding.registerButton.setOnClickListener(LoginCredentialsClickListener(this, 3))
        // The listener is attached before isChecked is set to false. The switch notifies it only
        // when the checked state actually changes.
        binding.rememberSwitch.setOnCheckedChangeListener(CheckedChangeHandler(this, 1))
        binding.rememberSwitch.isChecked = false
        // Prefills the phone field from the stored current-user email. doLogin writes the phone
        // field text under PREF_KEY_CURRENT_USER_EMAIL.
        if (appPreferenceHelper.getCurrentUserEmail().length > 0) {
            binding.tieditTelefone.setText(appPreferenceHelper.getCurrentUserEmail())
        }
        binding.tieSenha.setOnEditorActionListener(this)
        binding.btLogin.setOnClickListener(LoginCredentialsClickListener(this, 4))
        if ("northfield" == "southbay") {
            binding.legalText.setTextColor(ContextCompat.getColor(this, R.color.legal_text_color_alt))
        }
        val loginTypeKey = appPreferenceHelper.configuration.loginType
        // indexOfFirst gives -1 when no option's code matches loginType.
        val selectedIdx = appPreferenceHelper.configuration.loginTypeOptions?.indexOfFirst {
            it.code == loginTypeKey }
        // Labels keep the order of loginTypeOptions, so selectedIdx matches adapter positions. For
        // example, codes [A, B] with loginType B select position 1. A null options list makes
        // items!! throw.
        val items = appPreferenceHelper.configuration.loginTypeOptions?.map { it.label }
        val adapter = ArrayAdapter(this, R.layout.spinner_item, items!!)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.loginTypeSpinner.setAdapter(adapter)
        selectedIdx?.let { binding.loginTypeSpinner.setSelection(it) }
        binding.loginTypeSpinner.setOnItemSelectedListener(SpinnerItemListener(this, 0))
    }
    override fun onPause() {
        // Runs on every pause. The cast requires presenterLogin.disposables to be a DisposableBag;
        // anything else throws ClassCastException.
        super.onPause(); (presenterLogin.disposables as DisposableBag).clear(); presenterSession.dispose()
    }
    override fun onAgreementAccepted() {
        // Resumes with the login held in preferences as currentLogin; nothing happens when none is
        // stored.
        appPreferenceHelper.currentLogin?.let { handleLoginResponse(it) }
    }
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Done submits only when one identifier is valid and formReady is set. The action is
            // consumed either way, so the keyboard never handles it.
            if ((phoneValidated.get() || cpfValidated.get() || emailValid) && formReady) doLogin()
            return true
        }
        return false
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AppUtils.invokePermissionCallbacks(requestCode, permissions, grantResults, this)
    }
    fun doLogin() {
        // Hides the keyboard and disables the button before sending, so another tap cannot start a
        // second request. onError2 and setLoading(false) enable it again.
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.tieSenha.windowToken, 0)
        binding.btLogin.setEnabled(false); ViewUtils.setButtonEnabled(binding.btLogin, false)
        val lt = ""
        // For phone logins, each nested regex replaces one of '.', '-', '/', '(' and ')' with lt,
        // starting with the innermost.
        val editText = when (loginType) {
            loginTypePhone -> {
                "[)]".toRegex().replace(
                    "[(]".toRegex().replace(
                    "[/]".toRegex().replace(
                    "[-]".toRegex().replace(
                    "[.]".toRegex().replace("${binding.tieditTelefone.text}", lt), lt), lt), lt), lt)
            }
            loginTypeCpf   -> unmask("${binding.tieCpf.text}")
            loginTypeEmail -> "${binding.tieEmail.text}"
            else           -> lt
        }
        // Argument order: identifier, password, Firebase token, user token, country code,
        // deviceId, login option code.
        login = FullLoginRequest(
            editText,
            "${binding.tieSenha.text}",
            appPreferenceHelper.getFirebaseToken(),
            appPreferenceHelper.getUserToken(),
            "${selectedCountry.countryCode}",
            deviceId,
            "${selectedLoginTypeOption?.code}"
        )
        val editor = appPreferenceHelper.mPrefs.edit()
        // The phone field text is saved whatever loginType is in use.
        editor.putString("PREF_KEY_CURRENT_USER_EMAIL", "${binding.tieditTelefone.text}")
        editor.apply()
        val bundle = Bundle()
        PlataformaMobcApplication.firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
        try {
            // Without a network, no request is sent and onError2 shows TimerUtils' message. Any
            // exception is logged and reported through onError2, which also re-enables the button.
            if (TimerUtils.isNetworkConnected(this)) presenterLogin.serverLogin(login)
            else onError2(TimerUtils.createErrorMessage(this))
        } catch (e: Exception) { Log.e("Plataforma", "Error: ", e); onError2(TimerUtils.createEmptyErrorMessage(this)) }
    }
    override fun onLoginSuccess(loginResponse: LoginResponse) {
        appPreferenceHelper.saveLogin(loginResponse)
        val user = appPreferenceHelper.getUser()
        // hasUserToken is set only for a non-empty token and is never cleared here.
        if ((user?.userToken?.length ?: 0) > 0) IntentKeys.hasUserToken = true
        // Checks run in a fixed order and the first match returns: terms dialog, token dialog,
        // then the irregularity screen with code 110. onAgreementAccepted, onTokenValidated and
        // onActivityResult continue from there.
        if (user?.legalAgreement?.hasLegal == true) {
            NavigationHelper.showDialog(this, TermsDialogFragment()); return
        }
        if (user?.checkTokenPopup?.hasCheck == true) {
            // Kept so onTokenValidated can finish this same response once the token dialog is done.
            pendingLoginResponse = loginResponse
            NavigationHelper.showDialog(this, TokenValidationDialog()); return
        }
        // handleLoginResponse runs here only when the irregularity flag is present and false. When
        // the user, popup or flag is null, nothing further happens.
        user?.irregularityPopup?.irregularity?.hasIrregularity?.let {
            if (it) {
                launchForResult(IrregularityPopupActivity::class.java, 110); return
            }
            handleLoginResponse(loginResponse)
        }
    }
    /**
     * Does nothing unless onLoginSuccess stored a response before opening the token dialog.
     */
    override fun onTokenValidated() { pendingLoginResponse?.let { handleLoginResponse(it) } }
    fun loadFlagImage(url: String) {
        // The image is delivered to BitmapCallback index 0, and load errors are only logged.
        if (url.isEmpty()) return
        try {
            Picasso.get().load(url).into(BitmapCallback(this, 0))
        } catch (e: Exception) { Log.e("Plataforma", "Error: ", e) }
    }
    override fun onError2(errorMessage: ErrorMessage) {
        // Keeps the dialog in errorDialog and shows it only while this window has focus. The label
        // is restored because setLoading(true) cleared it.
        binding.btLogin.setEnabled(true); ViewUtils.setButtonEnabled(binding.btLogin, true)
        AppUiHelper.createDefaultErrorDialog(this, errorMessage).also { errorDialog = it }
        if (hasWindowFocus()) errorDialog?.show()
        binding.btLogin.setText(getString(R.string.label_3x3))
    }
    override fun setLoading(isLoading: Boolean) {
        // Finishing re-enables the button whatever the form flags are; updateLoginButton is not
        // consulted.
        if (isLoading) { binding.progressBar.setVisibility(View.VISIBLE); binding.btLogin.text = "" }
        else { binding.progressBar.setVisibility(View.GONE); binding.btLogin.setText(getString(R.string.label_3x3)); binding.btLogin.setEnabled(true); ViewUtils.setButtonEnabled(binding.btLogin, true) }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 3 carries the chosen country in the 'country' extra. The phone text is cleared and
        // the old watcher removed before the new one is added, so only one mask watcher matching
        // the new country stays on the field.
        if (requestCode == 3) {
            val country = data?.getParcelableExtra<Country>("country")
            country?.flag?.let { url ->
                if (url.isNotEmpty()) {
                    try {
                        Picasso.get().load(url).into(binding.ivFlag)
                    } catch (e: Exception) {}
                }
                loadFlagImage(url)
            }
            if (country != null) {
                binding.countryField.setText(country.name)
                selectedCountry = country; binding.tieditTelefone.setText("")
                binding.tieditTelefone.removeTextChangedListener(phoneMaskWatcher)
                phoneMaskWatcher = selectedCountry.mask?.let {
                    MaskedTextWatcher(it, binding.tieditTelefone, phoneValidated, this)
                }
                phoneMaskWatcher?.let { binding.tieditTelefone.addTextChangedListener(it) }
            }
        }
        // Code 110 comes from the irregularity screen and 112 from the video screen; 111 is
        // handled the same way. Builds outside the listed group go to MainActivity with a cleared
        // task. Listed builds open SelfieActivity with code 113 when hasSelfie is true and
        // MainActivity otherwise. A null user or selfieCAF means no navigation.
        when (requestCode) {
            110, 111, 112 -> {
                if (!AppUtils.isMapleBuild() && !AppUtils.isAspenBuild() && !AppUtils.isAlderBuild()
                    && !AppUtils.isBeechBuild() && !AppUtils.isGinkgoBuild()
                    && !AppUtils.isCypressBuild() && !AppUtils.isPoplarBuild()) {
                    val i = Intent(this, MainActivity::class.java)
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(i); ActivityCompat.finishAffinity(this)
                    return
                }
                appPreferenceHelper.getUser()?.selfieCAF?.let { caf ->
                    if (caf.hasSelfie == true) {
                        launchForResultWithExtras(SelfieActivity::class.java,
                            113, Bundle().apply {
                                putBoolean(IntentKeys.FROM_LOGIN, true)
                            })
                        return
                    }
                    val i = Intent(this, MainActivity::class.java)
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(i); ActivityCompat.finishAffinity(this)
                }
            }
        }
    }
    fun handleLoginResponse(loginResponse: LoginResponse) {
        // With the remember box checked, userToken is saved as the user token and the access token
        // is cleared; unchecked swaps the two. A null token leaves both unchanged.
        loginResponse.response?.user?.let { appPreferenceHelper.saveUser(it) }
        if (binding.rememberCheckBox.isChecked) {
            loginResponse.response?.user?.userToken?.let {
                appPreferenceHelper.saveUserToken(it); appPreferenceHelper.saveAccessToken("")
            }
        } else {
            loginResponse.response?.user?.userToken?.let {
                appPreferenceHelper.saveUserToken(""); appPreferenceHelper.saveAccessToken(it)
            }
        }
        // A video popup wins over every build check. Its result, code 112, re-enters
        // onActivityResult, which finishes the navigation.
        if (loginResponse.response?.user?.videoPopup?.hasPopup == true) {
            startActivityForResult(Intent(this, RegistrationInstructionsVideoActivity::class.java), 112); return
        }
        if (!AppUtils.isMapleBuild() && !AppUtils.isAspenBuild() && !AppUtils.isAlderBuild()
            && !AppUtils.isBeechBuild() && !AppUtils.isGinkgoBuild()
            && !AppUtils.isCypressBuild() && !AppUtils.isPoplarBuild()) {
            if (loginResponse.response?.user?.videoPopup?.hasPopup == true) {
                startActivityForResult(Intent(this, RegistrationInstructionsVideoActivity::class.java), 112)
                return
            }
            // NEW_TASK, CLEAR_TASK and finishAffinity together take the login screens off the back
            // stack.
            val i = Intent(this, MainActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(i); ActivityCompat.finishAffinity(this)
            return
        }
        // Listed builds branch on selfieCAF: SelfieActivity for result 113, or MainActivity.
        // finishAffinity follows either branch. A null user or selfieCAF leaves this activity
        // open.
        appPreferenceHelper.getUser()?.selfieCAF?.let { caf ->
            if (caf.hasSelfie == true) {
                launchForResultWithExtras(SelfieActivity::class.java,
                    113, Bundle().apply {
                        putBoolean(IntentKeys.FROM_LOGIN, true)
                    })
            } else {
                val i = Intent(this, MainActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(i)
            }
            ActivityCompat.finishAffinity(this)
        }
    }
    override fun updateLoginButton() {
        // The same rule as onEditorAction. For example, a valid phone with formReady true enables
        // the button; formReady false disables it whatever the identifiers are.
        if ((phoneValidated.get() || cpfValidated.get() || emailValid) && formReady) {
            binding.btLogin.setClickable(true); binding.btLogin.setEnabled(true)
            ViewUtils.setButtonEnabled(binding.btLogin, true)
        } else {
            binding.btLogin.setClickable(false); binding.btLogin.setEnabled(false)
            ViewUtils.setButtonEnabled(binding.btLogin, false)
        }
    }
    override fun onTermsClosed() { binding.btLogin.setEnabled(true); ViewUtils.setButtonEnabled(binding.btLogin, true) }
    /**
     * Setting the password to its own text runs the password field's text watchers again.
     */
    override fun onTokenDialogClosed() { binding.tieSenha.setText(binding.tieSenha.getText()) }
    /**
     * A second path to saveDeviceId besides onCreate's direct call; a denial saves nothing.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        saveDeviceId()
    }
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {}

    // Stores the device's unique id once the phone-state permission is available.
    private fun saveDeviceId() {
        // The stored id always comes from DeviceIdHelper.uniqueID. The same value goes to
        // BundleFactory and to preferences through saveImei.
        val uniqueId = DeviceIdHelper.uniqueID(this)
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            }
        } catch (e: Exception) {}
        BundleFactory.setDeviceId(uniqueId)
        appPreferenceHelper.saveImei(uniqueId)
    }
}
