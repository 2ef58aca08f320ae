/*
 * Runs the SMS-code step of registration. The phone, country code, countdown length and
 * callbackToken come from the intent. The view binding is built by hand from the inflated layout,
 * and two presenters both report back to this activity. The six digit fields carry key and text
 * listeners that call updateLoginButton, which sets canSubmit. submitSmsCode sends the joined
 * digits with callbackToken, and sendCellPhoneRequest sends the phone number again.
 * handleErrorResponse locks every button, may replace the token, and restarts a longer countdown.
 * binding and the presenters are set up in onCreate, so the other methods assume onCreate has run
 * first.
 */
package br.com.renvavex.plataformamobc.ui.activities.register

import register.RegisterPhoneView
import app.addressregister.RegisterSmsClickListener
import app.addressregister.SmsCountdownTimer
import app.addressregister.SmsDeleteKeyListener
import app.addressregister.SmsFocusKeyListener
import addressregister.SmsListTextWatcher

import animation.ParkingBinding

import api.request.CellphoneVerificationRequest
import api.request.PinCodeRequest

import app.presenter.RequestPresenter

import app.ui.binding.RegisterSmsBinding
import app.ui.binding.IconRowBinding

import app.ui.helpers.AppUiHelper
import app.ui.helpers.CardFormListener
import app.ui.helpers.TimerUtils

import app.ui.util.ImageViewUtils

import app.base.BaseActivity

import app.errors.GatewayErrorHandler

import app.flags.FlagValueSupplier

import app.json.types.AppPreferenceHelper

import app.util2.AppUtils

import dialogs.ErrorDialog

import f2.di.AppComponentBuilder

import modules.ActivityModule

import enums.LanguageKey

import extensions.ViewUtils

import disposables.DisposableBag

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.text.Regex

/**
 * Implements the view callbacks the presenters call (updateLoginButton, showError, showLoading,
 * handleErrorResponse) and the IME action callback; the same instance is also handed to the
 * presenters as their interactor.
 */
class RegisterSmsActivity : BaseActivity(), RegisterPhoneView, CardFormListener,
    TextView.OnEditorActionListener {
    /**
     * Carries the phone request in sendCellPhoneRequest; its subscriptions are cleared on every
     * pause.
     */
    lateinit var presenter: RequestPresenter
    /**
     * Carries the SMS code check in submitSmsCode; its subscriptions are cleared only in
     * onDestroy.
     */
    lateinit var presenterSms: RequestPresenter
    lateinit var appPreferenceHelper: AppPreferenceHelper
    /**
     * True only when all six digit fields hold text; updateLoginButton writes it and
     * onEditorAction reads it before submitting.
     */
    val canSubmit = AtomicBoolean(false)

    /**
     * Rebuilt on each sendCellPhoneRequest call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cellPhoneRequest: CellphoneVerificationRequest
    /**
     * Holds the last dialog built by showError, even when that dialog was not shown.
     */
    var errorDialog: ErrorDialog? = null

    var countryCode: String = ""
    /**
     * Read in seconds from the intent; onCreate multiplies it by 1000 for the first timer, while
     * handleErrorResponse passes it to the timer unscaled.
     */
    var counter: Long = 0
    var phone = ""
    var timer: CountDownTimer? = null
    /**
     * Sent with every PinCodeRequest; set from the intent and replaced when an error response
     * carries a new one.
     */
    var callbackToken = ""
    lateinit var binding: RegisterSmsBinding
    var defaultCountry: Country = Country()

    /**
     * Disables the resend text and greys it; called from handleErrorResponse.
     */
    fun disableResendButton() {
        binding.tvResend.isEnabled = false
        binding.tvResend.setTextColor(ContextCompat.getColor(this, R.color.color_btn_disabled_text))
    }

    /**
     * Disables both the action text and the outlined action button, greying their text and the
     * button's stroke.
     */
    fun disableActionButtons() {
        binding.tvAction.isEnabled = false
        binding.btAction.isEnabled = false

        binding.tvAction.setTextColor(ContextCompat.getColor(this, R.color.color_btn_disabled_text))
        binding.btAction.setTextColor(ContextCompat.getColor(this, R.color.color_btn_disabled_text))
        binding.btAction.setStrokeColorResource(R.color.color_btn_disabled_text)
    }

    /**
     * The parameter shadows the countryCode field, and both go into the request: the field as the
     * second argument and the parameter as the third.
     */
    fun sendCellPhoneRequest(countryCode: String) {
        // Remover parênteses, traço e barra do número de telefone
        val formattedPhone = phone.replace(Regex("[.]"), "")
            .replace("-", "")
            .replace("/", "")
            .replace("(", "")
            .replace(")", "")

        // Adicionar ao objeto CellphoneVerificationRequest o código do país e o número de telefone
        cellPhoneRequest = CellphoneVerificationRequest(
            formattedPhone,
            this.countryCode,
            countryCode
        )

        // Any exception raised while checking the network or starting the request is logged and
        // shown as a generic error instead of propagating.
        try {
            // With no connection no request is made, and the message built by
            // TimerUtils.createErrorMessage is shown.
            if (TimerUtils.isNetworkConnected(this)) {
                presenter.registerPhone(cellPhoneRequest)
            } else {
                showError(TimerUtils.createErrorMessage(this))
            }
        } catch (exception: Exception) {
            Log.e("Plataforma", "Error: ", exception)
            showError(TimerUtils.createEmptyErrorMessage(this))
        }
    }

    fun submitSmsCode() {
        val digit1 = binding.etDigit1.text
        val digit2 = binding.etDigit2.text
        val digit3 = binding.etDigit3.text
        val digit4 = binding.etDigit4.text
        val digit5 = binding.etDigit5.text
        val digit6 = binding.etDigit6.text

        // Joins the fields in order: 1, 2, 3, 4, 5, 6 give "123456". An empty field shortens the
        // code, since this method does not check canSubmit.
        val concatenatedDigits = "$digit1$digit2$digit3$digit4$digit5$digit6"

        // Preparar login
        binding.btLogin.isEnabled = false
        // The button stays off while the request runs, until showError or showLoading(false) turn
        // it back on.
        ViewUtils.setButtonEnabled(binding.btLogin, false)

        // callbackToken holds the value from the intent or the one taken from the latest error
        // response.
        val pinCodeRequest = PinCodeRequest(callbackToken, concatenatedDigits)

        try {
            if (TimerUtils.isNetworkConnected(this)) {
                presenterSms.validateSmsCode(pinCodeRequest)
            } else {
                showError(TimerUtils.createErrorMessage(this))
            }
        } catch (exception: Exception) {
            Log.e("Plataforma", "Error: ", exception)
            showError(TimerUtils.createEmptyErrorMessage(this))
        }
    }

    /**
     * Returns a new list on each call, in digit order; onCreate pairs neighbouring fields by their
     * index in this list.
     */
    fun getDigitFields(): List<EditText> {
        return listOf(
            binding.etDigit1,
            binding.etDigit2,
            binding.etDigit3,
            binding.etDigit4,
            binding.etDigit5,
            binding.etDigit6
        )
    }

    /**
     * Runs once at the end of onCreate to set the button from whatever the fields hold. Clickable
     * and enabled follow canSubmit: five filled fields leave the button off, six turn it on.
     */
    override fun updateLoginButton() {
        val digitsFilled = binding.etDigit1.text.isNotEmpty() &&
                binding.etDigit2.text.isNotEmpty() &&
                binding.etDigit3.text.isNotEmpty() &&
                binding.etDigit4.text.isNotEmpty() &&
                binding.etDigit5.text.isNotEmpty() &&
                binding.etDigit6.text.isNotEmpty()

        // Atualizar o estado de canSubmit
        canSubmit.set(digitsFilled)

        if (canSubmit.get()) {
            binding.btLogin.isClickable = true
            binding.btLogin.isEnabled = true
            ViewUtils.setButtonEnabled(binding.btLogin, true)
        } else {
            binding.btLogin.isClickable = false
            binding.btLogin.isEnabled = false
            ViewUtils.setButtonEnabled(binding.btLogin, false)
        }
    }

    /**
     * Enables the login button and restores its label, undoing what submitSmsCode and
     * showLoading(true) did.
     */
    override fun showError(error: ErrorMessage) {
        binding.btLogin.isEnabled = true
        ViewUtils.setButtonEnabled(binding.btLogin, true)

        errorDialog = AppUiHelper.createDefaultErrorDialog(this, error)
        // Without window focus the dialog is still built and stored, but not shown.
        if (hasWindowFocus()) {
            errorDialog?.show()
        }

        binding.btLogin.text = getString(R.string.label_verify)
    }

    /**
     * While loading, the button label is emptied and the progress bar shows; when done, the label
     * returns and the button is enabled without rechecking canSubmit.
     */
    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE

            binding.btLogin.text = ""
        } else {
            binding.progressBar.visibility = View.GONE

            binding.btLogin.text = getString(R.string.label_verify)
            binding.btLogin.isEnabled = true
            ViewUtils.setButtonEnabled(binding.btLogin, true)
        }
    }

    companion object {
        /**
         * Passed as a byte, the second argument of both presenter constructors built in onCreate.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding: every required view is looked up; a missing one aborts with its resource name
        val rootView = layoutInflater.inflate(R.layout.activity_register_sms, null, false)
        // Holds the id of the lookup in progress; when a lookup returns null the run block yields
        // null, and the exception below names this id's resource.
        var missingId = 2131361932
        // Lookups whose results are discarded are still required: a missing view aborts onCreate
        // just like the ones that are kept.
        binding = run inflate@{
            val btBack = ViewBindings.findChildViewById<AppCompatImageButton>(rootView, missingId)
                ?: return@inflate null
            missingId = 2131361943
            val btLogin = ViewBindings.findChildViewById<MaterialButton>(rootView, missingId)
                ?: return@inflate null
            missingId = 2131362112
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@inflate null
            missingId = 2131362122
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@inflate null
            missingId = 2131362123
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@inflate null
            missingId = 2131362124
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@inflate null
            missingId = 2131362146
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@inflate null
            missingId = 2131362147
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@inflate null
            missingId = 2131362180
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@inflate null
            missingId = 2131362228
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@inflate null
            missingId = 2131362229
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@inflate null
            missingId = 2131362352
            val etDigit1 = ViewBindings.findChildViewById<EditText>(rootView, missingId)
                ?: return@inflate null
            missingId = 2131362353
            val etDigit2 = ViewBindings.findChildViewById<EditText>(rootView, missingId)
                ?: return@inflate null
            missingId = 2131362354
            val etDigit3 = ViewBindings.findChildViewById<EditText>(rootView, missingId)
                ?: return@inflate null
            missingId = 2131362355
            val etDigit4 = ViewBindings.findChildViewById<EditText>(rootView, missingId)
                ?: return@inflate null
            missingId = 2131362356
            val etDigit5 = ViewBindings.findChildViewById<EditText>(rootView, missingId)
                ?: return@inflate null
            missingId = 2131362357
            val etDigit6 = ViewBindings.findChildViewById<EditText>(rootView, missingId)
                ?: return@inflate null
            missingId = 2131362585
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, missingId) ?: return@inflate null
            missingId = 2131362632
            val includedView = ViewBindings.findChildViewById<View>(rootView, missingId)
                ?: return@inflate null
            // Binds the included layout only to check it; the returned binding is not kept.
            IconRowBinding.bind(includedView)
            missingId = 2131362642
            val ivBackground = ViewBindings.findChildViewById<ImageView>(rootView, missingId)
                ?: return@inflate null
            missingId = 2131362659
            ViewBindings.findChildViewById<AppCompatImageButton>(rootView, missingId) ?: return@inflate null
            missingId = 2131362910
            ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@inflate null
            missingId = 2131362984
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, missingId)
                ?: return@inflate null
            missingId = 2131363091
            ViewBindings.findChildViewById<AppCompatSpinner>(rootView, missingId) ?: return@inflate null
            missingId = 2131363097
            ViewBindings.findChildViewById<Spinner>(rootView, missingId) ?: return@inflate null
            missingId = 2131363170
            ViewBindings.findChildViewById<TextInputLayout>(rootView, missingId) ?: return@inflate null
            missingId = 2131363177
            ViewBindings.findChildViewById<TextInputLayout>(rootView, missingId) ?: return@inflate null
            missingId = 2131363260
            ViewBindings.findChildViewById<TextInputEditText>(rootView, missingId) ?: return@inflate null
            missingId = 2131363262
            ViewBindings.findChildViewById<TextInputEditText>(rootView, missingId) ?: return@inflate null
            missingId = 2131363409
            val titleText = ViewBindings.findChildViewById<TextView>(rootView, missingId)
                ?: return@inflate null
            missingId = 2131363428
            val phoneText = ViewBindings.findChildViewById<TextView>(rootView, missingId)
                ?: return@inflate null
            missingId = 2131363564
            val resendText = ViewBindings.findChildViewById<TextView>(rootView, missingId)
                ?: return@inflate null
            missingId = 2131363588
            val actionText = ViewBindings.findChildViewById<TextView>(rootView, missingId)
                ?: return@inflate null
            missingId = 2131363589
            val actionButton = ViewBindings.findChildViewById<MaterialButton>(rootView, missingId)
                ?: return@inflate null
            missingId = 2131363606
            ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@inflate null
            missingId = 2131363628
            val footerText = ViewBindings.findChildViewById<TextView>(rootView, missingId)
                ?: return@inflate null
            // The layout root must be a ScrollView; any other type makes this cast throw
            // ClassCastException.
            RegisterSmsBinding(
                rootView as ScrollView,
                btBack, btLogin, etDigit1, etDigit2, etDigit3,
                etDigit4, etDigit5, etDigit6, ivBackground, progressBar, titleText,
                phoneText, resendText, actionText, actionButton, footerText
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
        // The inflated root becomes the content, so binding points at the views on screen.
        setContentView(rootView)

        // Presenter
        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(this)
        val component = componentBuilder.build()

        // Presenter interactor
        component.appModule!!.javaClass
        presenter = RequestPresenter(7)
        component.appModule!!.javaClass
        presenterSms = RequestPresenter(8)
        // Taken from the same component; read at the end of onCreate to find the title text.
        appPreferenceHelper = component.provideContext()

        with(component) {
            appModule!!.javaClass
            presenter =
                RequestPresenter(
                    FlagValueSupplier(5),
                    DEFAULT_VALUE.toByte()
                )
            presenter.preferences = provideContext()

            presenterSms =
                RequestPresenter(
                    GatewayErrorHandler(6),
                    DEFAULT_VALUE.toByte()
                )
            presenterSms.preferences = provideContext()

            // Both presenters report to this activity. Either one's errors or loading state
            // therefore drives the same login button. They keep their interactor in context, so
            // the screen goes in interactor and view.
            presenter.view = this@RegisterSmsActivity
            presenter.interactor = this@RegisterSmsActivity
            presenterSms.view = this@RegisterSmsActivity
            presenterSms.interactor = this@RegisterSmsActivity
        }

        // The tint is applied only when all sixteen branded-build checks are false; any one of
        // them being true leaves the background untouched.
        if (!AppUtils.isFirstBrandedBuild() &&
            !AppUtils.isSecondBrandedBuild() &&
            !AppUtils.isThirdBrandedBuild() &&
            !AppUtils.isFourthBrandedBuild() &&
            !AppUtils.isFifthBrandedBuild() &&
            !AppUtils.isSixthBrandedBuild() &&
            !AppUtils.isSeventhBrandedBuild() &&
            !AppUtils.isEighthBrandedBuild() &&
            !AppUtils.isNinthBrandedBuild() &&
            !AppUtils.isTenthBrandedBuild() &&
            !AppUtils.isEleventhBrandedBuild() &&
            !AppUtils.isTwelfthBrandedBuild() &&
            !AppUtils.isThirteenthBrandedBuild() &&
            !AppUtils.isFourteenthBrandedBuild() &&
            !AppUtils.isFifteenthBrandedBuild() &&
            !AppUtils.isSixteenthBrandedBuild()
        ) {
            ImageViewUtils.applyMultiplyFilter(binding.ivBackground, ContextCompat.getColor(this, R.color.color_action_green))
        }

        // These are the same colours that disableActionButtons and disableResendButton set, but
        // here the views are not disabled and still take clicks.
        binding.tvAction.setTextColor(ContextCompat.getColor(this, R.color.color_btn_disabled_text))
        binding.tvResend.setTextColor(ContextCompat.getColor(this, R.color.color_btn_disabled_text))
        binding.btAction.setTextColor(ContextCompat.getColor(this, R.color.color_btn_disabled_text))
        binding.btAction.setStrokeColorResource(R.color.color_btn_disabled_text)
        binding.btAction.setOnClickListener(RegisterSmsClickListener(this, 0))

        // Obter o número do telefone e o código do país da intent
        if (intent.hasExtra("phone")) {
            // getStringExtra can return null, and null + "" gives the text "null", so a missing
            // countryCode extra becomes "null" rather than empty.
            phone = intent.getStringExtra("phone") + ""
            countryCode = intent.getStringExtra("countryCode") + ""
            // Defaults to 0 when the extra is absent, which gives the first timer a length of 0.
            counter = intent.getLongExtra("counter", 0)
            intent.getParcelableExtra<Country>("countryDefault")?.let { defaultCountry = it }

            // Counter
            val countDownInterval = counter * 1000
            // Scales seconds to milliseconds: a counter of 60 passes 60000. handleErrorResponse
            // passes counter unscaled because by then it already holds milliseconds.
            timer = SmsCountdownTimer(this, countDownInterval)
            timer?.start()

            // Salvar o callbackToken
            callbackToken = intent.getStringExtra("callbackToken").toString()

            // Shows the phone as received, before the characters that sendCellPhoneRequest removes
            // are stripped.
            binding.tvPhone.setText(phone)
        }

        binding.tvAction.setOnClickListener(RegisterSmsClickListener(this, 3))

        binding.tvResend.setOnClickListener(RegisterSmsClickListener(this, 4))

        // Code 6 digits
        var digitFields = getDigitFields()

        // Delete key listener
        digitFields.forEach { digitField ->
            digitField.setOnKeyListener(SmsDeleteKeyListener(digitField))
        }

        // Key focus listener
        for (i in 1 until digitFields.size) {
            // The field at index i is paired with the one before it, so the first field gets no
            // pair and fields 2 to 6 point back at 1 to 5.
            val digitField = digitFields.get(i)
            val previousDigitField = digitFields.get(i - 1)
            // A view holds only one OnKeyListener, so this replaces the SmsDeleteKeyListener on
            // fields 2 to 6, and only the first field keeps it.
            digitField.setOnKeyListener(
                SmsFocusKeyListener(
                    digitField,
                    previousDigitField
                )
            )
        }

        // Text watchers
        digitFields.forEachIndexed { index, editText ->
            editText.addTextChangedListener(
                ParkingBinding(
                    this@RegisterSmsActivity,
                    index,
                    digitFields
                )
            )
        }

        // A fresh list with the same six views. Text watchers are added rather than replaced, so
        // each field ends with both a ParkingBinding and an SmsListTextWatcher.
        digitFields = getDigitFields()
        digitFields.forEach { digitField ->
            digitField.addTextChangedListener(
                SmsListTextWatcher(
                    this@RegisterSmsActivity,
                    digitFields,
                )
            )
        }

        // Botão de Login
        updateLoginButton()

        binding.btBack.setOnClickListener(RegisterSmsClickListener(this, 1))
        binding.btLogin.setOnClickListener(RegisterSmsClickListener(this, 2))

        // Texts
        val screenLanguage = AppUiHelper.findScreenLanguage(
            appPreferenceHelper,
            LanguageKey.LABEL_ADD_USER_VALIDATE_CODE
        )
            ?.find { (it as ScreenLanguages?)?.name == "LABEL_ADD_USER_VALIDATE_CODE" }
        // If no entry named LABEL_ADD_USER_VALIDATE_CODE is found, setText receives null, which
        // leaves the title empty.
        binding.tvTitle.setText(screenLanguage?.title)
    }

    /**
     * Consumes the Done action every time but submits only when canSubmit is true; any other
     * action returns false so the default handling runs.
     */
    override fun onEditorAction(tv: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (canSubmit.get()) {
                submitSmsCode()
            }
            return true
        }

        return false
    }

    /**
     * Clears presenter's subscriptions on every pause. The cast requires disposables to be a
     * DisposableBag.
     */
    override fun onPause() {
        super.onPause()

        // Unbind
        (presenter.disposables as DisposableBag).clear()
    }

    /**
     * The timer is cancelled before super, so no further tick reaches this activity. Only
     * presenterSms is cleared here, because presenter is cleared in onPause.
     */
    override fun onDestroy() {
        timer?.cancel()
        (presenterSms.disposables as DisposableBag).clear()
        super.onDestroy()
    }


    /**
     * Only request code 1 and only the first result are checked, and an empty result array counts
     * as denied. Both outcomes are only logged.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("MainActivity", "Permissão concedida para receber SMS.")
            } else {
                Log.d("MainActivity", "Permissão negada para receber SMS.")
            }
        }
    }

    /**
     * Puts the screen into a waiting state: every button off, possibly a new token, and a
     * countdown extended by the server's timeDecrease.
     */
    override fun handleErrorResponse(response: ErrorResponse) {
        // If any link in the chain is null, the stored token is kept. The token is sent with the
        // next pin code.
        response.responsePhone?.error?.message?.callbackToken?.let { callbackToken = it }

        // Disable other buttons
        disableActionButtons()

        // Disable resend button
        disableResendButton()

        // Desabilita o botão de login
        binding.btLogin.isEnabled = false
        ViewUtils.setButtonEnabled(binding.btLogin, false)

        // Atualizar o contador do timer e retomá-lo
        timer?.cancel()
        // The timer's ticks keep the ms left in counter; timeDecrease (seconds) is added to it and
        // the new timer runs that long: 1000 ms left and timeDecrease 60 give 61 seconds. If
        // details or timeDecrease is null, 0 is added.
        counter = counter.plus((response.response?.timeDecrease ?: 0L) * 1000)
        timer = SmsCountdownTimer(this, counter)
        timer?.start()
    }
}
