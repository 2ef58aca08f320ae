package br.com.renvavex.plataformamobc.ui.activities.register

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import api.request.UserRegistrationRequest
import app.addressregister.RegisterAccountTextWatcher
import app.addressregister.RegisterClickListener
import app.base.BaseActivity
import app.json.types.PreferenceStore
import app.presenter.CheckedChangeHandler
import app.presenter.LoginListener
import app.presenter.RequestPresenter2
import app.ui.binding.RegisterAccountBinding
import app.ui.helpers.AppUiHelper
import app.ui.helpers.TimerUtils
import app.util.unmask
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import f2.di.AppComponentBuilder
import modules.ActivityModule
import java.io.IOException

/**
 * Registration after the phone was validated by SMS (RegisterSmsActivity): name, e-mail, CPF,
 * password twice, an optional profile photo and the terms. The account goes to the server (ws12)
 * with the phone's callback token; a created account is logged in and opens the main screen.
 */
class RegisterAccountActivity : BaseActivity(), LoginListener {

    lateinit var binding: RegisterAccountBinding
    lateinit var presenter: RequestPresenter2
    private lateinit var appPreferenceHelper: PreferenceStore

    // Request code of the camera and storage permissions asked before picking a photo.
    val permissionRequestCode = 100

    // Text sizes of the name field: long names get the small one.
    val defaultTextSize = 16f
    val smallTextSize = 12f

    var nameValid = false
    var emailValid = false
    var documentValid = false
    var passwordValid = false
    var passwordConfirmationValid = false
    var formValid = false
    var termsAccepted = false
    // True while the user wants a photo on the account; photoValid then needs one to be chosen.
    var photoRequired = false
    var photoValid = true
    private var photo: Bitmap? = null

    // From the SMS validation: the phone's token and the country it belongs to.
    var callbackToken = ""
    var defaultCountry: Country? = null

    fun getAppPreferenceHelper(): PreferenceStore = appPreferenceHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val builder = AppComponentBuilder()
        builder.appModule = ActivityModule(this)
        val component = builder.build()
        appPreferenceHelper = component.provideContext()
        presenter = component.provideLogger()
        presenter.attachView(this)
        presenter.context = this

        callbackToken = intent.getStringExtra("callbackToken") ?: ""
        defaultCountry = intent.getParcelableExtra("countryDefault")

        binding.tieName.addTextChangedListener(RegisterAccountTextWatcher(this, 0))
        binding.tieEmail.addTextChangedListener(RegisterAccountTextWatcher(this, 3))
        binding.tieDocument.addTextChangedListener(RegisterAccountTextWatcher(this, 4))
        binding.tiePassword.addTextChangedListener(RegisterAccountTextWatcher(this, 5))
        binding.tiePasswordConfirmation.addTextChangedListener(RegisterAccountTextWatcher(this, 6))
        binding.cbPhoto.setOnCheckedChangeListener(CheckedChangeHandler(this, 2))
        // 0 flips the terms, 1 opens the site, 2 creates the account, 3 goes back, 4 picks a photo.
        binding.cbTerms.setOnClickListener(RegisterClickListener(this, 0))
        binding.tvTerms.setOnClickListener(RegisterClickListener(this, 1))
        binding.btCreateAccount.setOnClickListener(RegisterClickListener(this, 2))
        binding.btBack.setOnClickListener(RegisterClickListener(this, 3))
        binding.ivPhoto.setOnClickListener(RegisterClickListener(this, 4))
        updateTermsState()
    }

    /** The terms box shows termsAccepted; the form is checked again. */
    fun updateTermsState() {
        binding.cbTerms.isChecked = termsAccepted
        validateForm()
    }

    /** Every field valid and both passwords equal. */
    fun validateForm() {
        formValid = nameValid && emailValid && documentValid && passwordValid && passwordConfirmationValid &&
            binding.tiePassword.text.toString() == binding.tiePasswordConfirmation.text.toString()
        updateButtonState()
    }

    /** A photo is needed only while photoRequired; the button follows the whole form. */
    fun updateButtonState() {
        photoValid = !photoRequired || photo != null
        binding.btCreateAccount.isEnabled = formValid && termsAccepted && photoValid
    }

    /** Opens the camera for the profile photo; the picture comes back in onActivityResult (2). */
    @Throws(IOException::class)
    fun launchCamera() {
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) return
        // 1: picked from the gallery, 2: taken with the camera.
        val picked: Bitmap? = when (requestCode) {
            1 -> data.data?.let { uri -> contentResolver.openInputStream(uri)?.use { android.graphics.BitmapFactory.decodeStream(it) } }
            2 -> data.extras?.get("data") as Bitmap?
            else -> null
        }
        if (picked != null) {
            photo = picked
            binding.ivPhoto.setImageBitmap(picked)
            updateButtonState()
        }
    }

    /** Sends the account (ws12) with the phone's token; offline or failing sends show an error. */
    fun createAccount() {
        binding.btCreateAccount.isEnabled = false
        try {
            if (TimerUtils.isNetworkConnected(this)) {
                val request = UserRegistrationRequest(
                    name = binding.tieName.text.toString(),
                    email = binding.tieEmail.text.toString(),
                    cellphone = "",
                    countryCode = defaultCountry?.countryCode ?: "",
                    cpf = unmask(binding.tieDocument.text.toString()),
                    cnpj = "",
                    password = binding.tiePassword.text.toString(),
                    dob = "",
                    advertiseAgreement = "",
                    iscnpj = "false",
                    gender = "",
                    passaport = "",
                    cellphoneToken = callbackToken,
                    firebaseToken = appPreferenceHelper.getFirebaseToken()
                )
                presenter.addUser(request)
            } else {
                onError2(TimerUtils.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            onError2(TimerUtils.createEmptyErrorMessage(this))
        }
    }

    override fun setLoading(isLoading: Boolean) {
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        if (!isLoading) updateButtonState()
    }

    /** The new account is logged in: its user and token are kept and the main screen opens. */
    override fun onLoginSuccess(loginResponse: LoginResponse) {
        appPreferenceHelper.saveLogin(loginResponse)
        loginResponse.response?.user?.let { user ->
            appPreferenceHelper.saveUser(user)
            user.userToken?.let { appPreferenceHelper.saveUserToken(it) }
        }
        launchClearTask(MainActivity::class.java)
    }

    override fun onError2(errorMessage: ErrorMessage) {
        setLoading(false)
        AppUiHelper.createDefaultErrorDialog(this, errorMessage).show()
    }
}
