/*
 * Runs the account registration screen, from reading the form to choosing the next screen after
 * sign-up or login. onCreate builds the presenters from the service component, reads the stored
 * configuration and wires the field watchers. Those watchers raise or lower the validity flags,
 * and each change is checked again in updateLoginButton. submitCreateAccount reads every field
 * into a UserRegistrationRequest and keeps it in mAddUserRequest. It then asks
 * presenterValidateUser to validate a SignUpRequest, or hands the request straight to
 * presenter.addUser. The results come back through onUserCreated, onLoginSuccess, onError2 and
 * setLoading, and camera or country-picker results come back through onActivityResult.
 */
package br.com.renvavex.plataformamobc.ui.activities.createaccount

import dialogs.ErrorDialog
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Html
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.Enterprise
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Gender
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.WsResponse
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAddressActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import app.ui.helpers.CardFormListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.messaging.FirebaseMessaging
import databinding.ActivityCreateAccountBinding
import f2.di.AppComponentBuilder
import app.problems.ActivityCallback
import app.problems.TokenValidationDialog
import widgets.AttributeResolver
import extensions.visibleOrInvisible
import androidx.core.content.ContextCompat
import app.util2.AppUtils
import app.ui.helpers.AppUiHelper
import app.ui.helpers.IntentKeys
import app.ui.helpers.MaskedTextWatcher
import app.ui.helpers.ValidatingMaskedTextWatcher
import pub.devrel.easypermissions.EasyPermissions
import app.ui.helpers.TimerUtils
import com.squareup.picasso.Picasso
import inject.ProviderUtils
import app.createaccount.listeners.CountryPickerClickListener
import app.createaccount.listeners.CreateAccountCheckListener
import app.createaccount.listeners.CreateAccountClickListener
import app.createaccount.listeners.CreateAccountRadioListener
import app.createaccount.listeners.CreateAccountTextWatcher
import modules.ActivityModule
import navigation.NavigationHelper
import registration.RegistrationInteractor
import app.json.types.PreferenceStore
import app.presenter.LoginListener
import app.presenter.RequestPresenter
import app.presenter.RequestPresenter2
import app.presenter.SpinnerItemListener
import register.CreateAccountCallbacks
import register.ValidateUserView
import app.addressregister.RegisterFunction
import app.addressregister.ResultDispatcher
import app.addressregister.ValueMapper
import api.request.SignUpRequest
import api.request.UserRegistrationRequest
import app.dispatch3.ActionCallback
import unnamed.MultiTextWatcher
import app.util.unmask
import app.ui.binding.DocumentSheetBinding
import app.ui.util.ImageViewUtils
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registration screen. Field watchers set the validity flags, updateLoginButton gates the
 * submit button on them, and the form is sent either for user validation or straight to addUser.
 */
class CreateAccountActivity : BaseActivity(),
        LoginListener, CreateAccountCallbacks, TextView.OnEditorActionListener, CardFormListener, EasyPermissions.PermissionCallbacks,
        AdapterView.OnItemSelectedListener, ActivityCallback, ValidateUserView{

    /**
     * Inflated in onCreate and used by nearly every method, so any call that reaches it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCreateAccountBinding

    /**
     * Sends the plain addUser request and gets this activity as its view and context in onCreate.
     */
    private lateinit var presenter: RequestPresenter2
    /**
     * Used only when isConfigEnabled is true. The instance kept is the one built in onCreate
     * around a RegistrationInteractor, with this activity as its view and interactor.
     */
    private lateinit var presenterValidateUser: RequestPresenter
    /**
     * Inflated on its own in onCreate. It holds the document preview and button that
     * onActivityResult updates after an image is picked or taken.
     */
    private lateinit var layoutBottomSheetBinding: DocumentSheetBinding

    /**
     * Keeps the latest error or Play Services dialog. The dialog is always created, but it is only
     * shown when the window has focus.
     */
    private var errorDialog: ErrorDialog? = null

    /**
     * Replaced on every submit before any request goes out, so onUserCreated forwards the form
     * that was sent last. It stays null until the first submit.
     */
    private var mAddUserRequest: UserRegistrationRequest? = null

    /**
     * Comes from the service component in onCreate. It supplies the configuration, the genders,
     * the enterprise list and the Firebase token, and it stores the session after login.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Set from the configuration's validateUser flag, where a null value counts as false. It
     * decides which of the two presenters submitCreateAccount calls.
     */
    private var isConfigEnabled = false

    var isDocumentSet = false

    var isPoliciesSet = false

    var isImageSet = false

    var isAddress = false

    /**
     * Read only by updateLoginButton, which needs it to be true as well as isFormEnabled.
     */
    var isPolicyChecked = false

    /**
     * Holds the result of the last updateLoginButton check of the field flags.
     */
    var isFormEnabled = false

    /**
     * Sent as the text "true" or "false" in the hasPassport field of both request types.
     */
    var isPassportAvailable = false

    /**
     * Shared with the date-of-birth mask watcher, which writes it, while updateLoginButton reads
     * it. An AtomicBoolean lets the watcher change the value this activity sees.
     */
    val isDobValid = AtomicBoolean(false)

    /**
     * Written by the CPF mask watcher. setSelectedCountry also forces it to true for other
     * countries, so the hidden CPF field cannot block submit.
     */
    val isCpfValid = AtomicBoolean(false)

    /**
     * Kept by setSelectedCountry. While it is false, updateLoginButton drops the passport-or-CPF
     * requirement.
     */
    private var isNationalPhone = true

    /**
     * One of three ways updateLoginButton accepts the identity part of the form, along with a
     * non-national country or a valid CPF.
     */
    val isPassportValid = AtomicBoolean(false)

    /**
     * Starts true, so a country without a phone mask does not block submit. Each new
     * MaskedTextWatcher made in setSelectedCountry receives it.
     */
    private val isPhoneSet = AtomicBoolean(true)

    // Gender code sent with the registration
    var gender = "N"

    /**
     * True when no profile photo message is configured (see onCreate). updateLoginButton
     * requires it to be true before submit can be enabled.
     */
    var isImageUnset = true

    /**
     * A default Enterprise is used until the enterprise spinner picks one, and its token is sent
     * as gi.
     */
    private var enterprise = Enterprise()

    val MIN_LENGTH = 100

    /**
     * Set by createImageFile just before the camera opens. onActivityResult reads it to find the
     * captured file, and it is empty until the first capture.
     */
    private var photoPath = ""

    /**
     * Filled from handleImagePickResult and sent as the request's imagePath.
     */
    private var documentPath = ""

    private val documentType = ""

    val MArgin_DP = 24f

    val PaDdiNG_DP = 20f

    private var passportCountry = ""

    /**
     * The default Country applies until setSelectedCountry runs. Its countryCode becomes
     * countryShortName in both requests.
     */
    private var countrySelected = Country()

    private val referralCode = ""

    /**
     * Taken from the "phone" intent extra, or an empty string when the extra is absent, and shown
     * in the phone field during onCreate.
     */
    private var phone = ""

    /**
     * Kept so setSelectedCountry can remove the previous country's mask before adding the next
     * one. Without that, the masks would pile up on the same field.
     */
    private var phoneMaskWatcher : MaskedTextWatcher? = null

    /**
     * The input method token belongs to the whole window, so the password field's token hides the
     * keyboard whichever field has focus.
     */
    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.content.tiePassword.windowToken, UNSET_VALUE)
    }

    /**
     * The public lateinit property already produces a JVM getter named getAppPreferenceHelper.
     * Renaming this function's JVM name avoids a signature clash between the two.
     */
    @JvmName("appPreferenceHelperStore")
    fun getAppPreferenceHelper() : PreferenceStore {
        return appPreferenceHelper
    }

    /**
     * Disables and hides the button before doing anything, so a second tap cannot send a second
     * request. onError2 or setLoading(false) shows the button again.
     */
    fun submitCreateAccount(){
        binding.content.btCreateAccount.setEnabled(false)
        binding.content.btCreateAccount.visibleOrInvisible(false)
        hideKeyboard()
        try {
            // When offline, no request is built, and onError2 gives the button back together with
            // an error dialog.
            if (TimerUtils.isNetworkConnected(this)) {
                val name = binding.content.tieName.text.toString()
                val email = binding.content.tieEmail.text.toString()
                var phone = unmask(binding.content.tieTelefone.text.toString())
                val cpf = unmask(binding.content.tieCpf.text.toString())
                val rg = unmask(binding.content.tieCnpj.text.toString())
                val userPassword = binding.content.tiePassword.text.toString()
                val dob = binding.content.tieDob.text.toString()
                // Uses the selected enterprise's token, or the default Enterprise's token when the
                // spinner has not picked one.
                val gi = enterprise.token.toString()
                val description = binding.content.tieRua.text.toString()
                val address1 = binding.content.tieAddress1.text.toString()
                val address2 = binding.content.tieAddress2.text.toString()
                val imagePath = documentPath
                val documentType = this.documentType
                val registrationToken = appPreferenceHelper.getFirebaseToken()

                val hasPassport = isPassportAvailable.toString()
                val passport = passportCountry
                val zipCode = unmask(binding.content.tiePassaport.text.toString())
                var countryShortName = countrySelected.countryCode.toString()

               // The full request is always built and stored, even on the validation path. This
               // way onUserCreated can forward it whichever presenter was called. The sixth
               // argument is always the text "0".
               val request = UserRegistrationRequest(name, email, phone, cpf, rg, 0.toString(), userPassword, dob, gender, gi, description, address1, address2, imagePath, hasPassport, passport, countryShortName, zipCode, documentType, registrationToken)
               mAddUserRequest = request
                when {
                    // On the validation path the fields are read again into a SignUpRequest. That
                    // request adds the referral code and leaves out the enterprise, address, image
                    // and document fields.
                    isConfigEnabled -> {

                        val name_ = binding.content.tieName.text.toString()
                        val email_ = binding.content.tieEmail.text.toString()
                        val phone_ = unmask(binding.content.tieTelefone.text.toString())
                        val cpf_ = unmask(binding.content.tieCpf.text.toString())
                        val rg_ = unmask(binding.content.tieCnpj.text.toString())
                        val userPassword_ = binding.content.tiePassword.text.toString()
                        val dob_ = binding.content.tieDob.text.toString()
                        val gender_ = gender
                        val registrationToken = appPreferenceHelper.getFirebaseToken()

                        val hasPassport_ = isPassportAvailable.toString()
                        val passportCountry_ = passportCountry
                        val zipCode_ = unmask(binding.content.tiePassaport.text.toString())
                        val countryShortName = countrySelected.countryCode.toString()

                        val request = SignUpRequest(name_, email_, phone_, countryShortName, cpf_, rg_, userPassword_, dob_, gender_, hasPassport_, passportCountry_, zipCode_, referralCode, registrationToken)
                        presenterValidateUser.validateUser(request)
                    }
                    else -> {
                        // The plain path sends the stored request as it is.
                        presenter.addUser(request)
                    }
                }
            }
            else{
                onError2(TimerUtils.createErrorMessage(this))
            }
        } catch (ex: Exception) {
            // Any exception while reading fields or sending is logged. It is then shown as a
            // generic error, which also gives the button back.
            Log.e("Plataforma", "Error: ", ex)
            onError2(TimerUtils.createEmptyErrorMessage(this))
        }

    }

    /**
     * Passed as the flags argument to hideSoftInputFromWindow, where 0 means no flags.
     */
    companion object{
        @JvmField
        val UNSET_VALUE: Int = 0
    }

    /**
     * Names the file with a PHOTO_ prefix plus a timestamp. createTempFile then adds a unique
     * number before ".jpg", so two captures in the same second still get different files.
     * getExternalFilesDir can return null when storage is unavailable, and createTempFile then
     * uses the system temp directory. The file's path is stored in photoPath as a side effect.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val imageFileName: String = "PHOTO_$timeStamp"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
        photoPath = image.absolutePath
        return image
    }

    /**
     * Applies a country to the phone and document fields. It does not call updateLoginButton, so
     * the button state changes only on the next watcher event.
     */
    fun setSelectedCountry(country: Country){
        this.countrySelected = country
        country.flag?.let {
            val ivFlag = binding.content.ivFlag
            // An empty flag string or a Picasso failure leaves the old flag image, and the mask
            // and field changes below still run.
            if (it.isNotEmpty()) {
                try {
                    Picasso.get().load(it).into(ivFlag)
                } catch (e: Exception) {
                }
            }
        }
        // The field is cleared before the old mask watcher is removed, so that watcher and the
        // field's other watchers still receive the empty text.
        binding.content.tieTelefone.setText("")
        binding.content.tieTelefone.removeTextChangedListener(phoneMaskWatcher)
        // A country with a null mask leaves the phone without a mask watcher, and isPhoneSet keeps
        // whatever value it had last.
        phoneMaskWatcher = country.mask?.let { MaskedTextWatcher(it, binding.content.tieTelefone, isPhoneSet, this) }
        phoneMaskWatcher?.let { binding.content.tieTelefone.addTextChangedListener(it) }
        // The national country shows the CPF field. Any other country shows the passport field and
        // marks the CPF as valid.
        if (countrySelected.shortName == IntentKeys.NATIONAL_COUNTRY){
            binding.content.tilCpf.visibility = View.VISIBLE
            binding.content.tilPassaport.visibility = View.GONE
            isNationalPhone = true
        }
        else{
            binding.content.tilPassaport.visibility = View.VISIBLE
            binding.content.tilCpf.visibility = View.GONE
            isCpfValid.set(true)
            isNationalPhone = false
        }
    }

    /**
     * The response body is not read. The request stored at submit goes to RegisterAddressActivity
     * under the "addUserRequest" key.
     */
    override fun onUserCreated(response: WsResponse) {
        val extras = Bundle()
        extras.putParcelable("addUserRequest", mAddUserRequest)
        launchWithExtras(extras, RegisterAddressActivity::class.java)
    }

    /**
     * When no app can handle ACTION_IMAGE_CAPTURE, or the file cannot be created, no camera screen
     * opens. The second case shows a toast. The content URI uses the authority from
     * R.string.file_provider_authority, and it must match the manifest's FileProvider for
     * getUriForFile to work. Request code 2 is handled in onActivityResult.
     */
    fun openCamera(){
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(getPackageManager())?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    createImageFile()
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                    val text = "Photo file can't be created, please try again"
                    Toast.makeText(this,text,Toast.LENGTH_SHORT).show()
                    null
                }
                photoFile?.also {
                    val photoURI: Uri = FileProvider.getUriForFile(
                        this,
                        this.getString(R.string.file_provider_authority),
                        it
                    )
                    val grantFlag: Int = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION


                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    takePictureIntent.addFlags(grantFlag)
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    startActivityForResult(takePictureIntent, 2)
                }
            }
        }
    }

    /**
     * First saves the login and the user token as the access token. When a user token exists, it
     * is also saved as the user token, the access token is cleared and the app is marked as logged
     * in. For example, a token "abc" ends as user token "abc" with an empty access token.
     */
    override fun onLoginSuccess(loginResponse: LoginResponse) {
        appPreferenceHelper.saveLogin(loginResponse)
        appPreferenceHelper.saveAccessToken(loginResponse.response?.user?.userToken)

        loginResponse.response?.user?.userToken?.let { userToken ->
            appPreferenceHelper.saveUserToken(userToken)
            appPreferenceHelper.saveAccessToken("")
            IntentKeys.isLoggedIn = true
        }

        // When the response asks for a token check, the dialog opens instead of navigating. Its
        // outcome comes back through onTokenValidated or onTokenDialogClosed.
        if (loginResponse.response?.user?.checkTokenPopup?.hasCheck == true){
            NavigationHelper.showDialog(this, TokenValidationDialog())
        }
        else{

            loginResponse.response?.rates?.let {
                appPreferenceHelper.saveRates(it)
            }
            when{
                // The listed flavors go on to SelfieActivity with request code 113 and the
                // from-register flag. Every other flavor opens MainActivity and finishAffinity
                // closes the registration stack.
                AppUtils.isBetaFlavor() || AppUtils.isGammaFlavor() || AppUtils.isDeltaFlavor() || AppUtils.isEpsilonFlavor() || AppUtils.isZetaFlavor() || AppUtils.isEtaFlavor() -> {
                    val extras = Bundle()
                    extras.putBoolean(IntentKeys.KEY_FROM_REGISTER, true)
                    launchForResultWithExtras(SelfieActivity::class.java, 113, extras)
                }
                else -> {
                    launchIfResolvable(MainActivity::class.java)
                    finishAffinity()
                }
            }
        }
    }

    /**
     * Shows the same notification-settings message whatever the request code or the denied
     * permissions.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        val message = getString(R.string.SETTINGS_NOTIFICATION_ERROR)
        showToast(message)
    }

    /**
     * finishAffinity stops Back from returning to the registration screens after the token is
     * confirmed.
     */
    override fun onTokenValidated() {
        launchIfResolvable(MainActivity::class.java)
        finishAffinity()
    }

    /**
     * Enables the button only when all of these hold: a valid passport, a non-national country or
     * a valid CPF; a valid birth date; image, document, phone and policies flags set; the policy
     * box checked; and isImageUnset true. If any one fails, the button is disabled and hidden.
     */
    override fun updateLoginButton(){
        isFormEnabled = if ("alpha" == "chi"){
            isDobValid.get() && isCpfValid.get() && isImageSet && isDocumentSet && isAddress && isPhoneSet.get() && isPoliciesSet
        } else{
            (isPassportValid.get() || !isNationalPhone || isCpfValid.get()) && isDobValid.get() && isImageSet && isDocumentSet && isPhoneSet.get() && isPoliciesSet
        }
        if (isFormEnabled && isPolicyChecked && isImageUnset){
            binding.content.btCreateAccount.isClickable = true
            binding.content.btCreateAccount.isEnabled = true
            binding.content.btCreateAccount.visibleOrInvisible(true)
        }
        else{
            binding.content.btCreateAccount.isClickable = false
            binding.content.btCreateAccount.isEnabled = false
            binding.content.btCreateAccount.visibleOrInvisible(false)
        }
    }
    /**
     * Clears the stored tokens, login, cards and vehicles. It then restarts at
     * IntroductionActivity in a new, cleared task, so no earlier screen stays on the back stack.
     */
    override fun onTokenDialogClosed() {
        appPreferenceHelper.saveUserToken("")
        appPreferenceHelper.saveLogin(null)
        appPreferenceHelper.saveAccessToken("")
        appPreferenceHelper.saveCreditCards(ArrayList<Any>())
        appPreferenceHelper.saveVehicles(ArrayList<Any>())
        val intent = Intent(this, IntroductionActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }
    /**
     * Gives the button back before showing the dialog, so the user can try again after any
     * failure. The label is also reset, because setLoading(true) may have emptied it.
     */
    override fun onError2(error: ErrorMessage) {
        binding.content.btCreateAccount.isEnabled = true
        binding.content.btCreateAccount.visibleOrInvisible(true)
        errorDialog = AppUiHelper.createDefaultErrorDialog(this,error)
        if (hasWindowFocus()){
            errorDialog?.show()
        }
        binding.content.btCreateAccount.text = this.getString(R.string.register)
    }

    // The user validation (ws84) reports its loading and errors as the account request does.
    override fun showLoading(loading: Boolean) = setLoading(loading)

    /**
     * Validation errors take the same path as account errors, so the button comes back the same
     * way.
     */
    override fun showError(error: ErrorMessage) = onError2(error)

    /**
     * While loading, the label is emptied so the progress bar shows in its place. The button is
     * not disabled here, because submitCreateAccount has already done that.
     */
    override fun setLoading(isLoading: Boolean){
        when (isLoading) {
            true -> {
                binding.content.progressBar.visibility = View.VISIBLE
                binding.content.btCreateAccount.text = ""
            }
            false -> {
                binding.content.progressBar.visibility = View.GONE
                binding.content.btCreateAccount.text = this.getString(R.string.register)
                binding.content.btCreateAccount.isEnabled = true
                binding.content.btCreateAccount.visibleOrInvisible(true)
            }
        }
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled camera or picker leaves documentPath and
     * the labels unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Code 2 comes from openCamera and code 1 from another image source. Both pass
                // photoPath to handleImagePickResult, which returns the path stored as
                // documentPath.
                2, 1 -> {
                    val uri = File(photoPath)
                    var imageUri: Uri? = null
                    if (uri.exists()){
                        imageUri = Uri.fromFile(uri)
                    }
                    documentPath = AppUiHelper.handleImagePickResult(this, requestCode, data, layoutBottomSheetBinding.ivDocument, photoPath)
                    layoutBottomSheetBinding.btDocument.text = getString(R.string.image_set)
                    binding.content.tvDocumentStatus.text = getString(R.string.image_set)
                    updateLoginButton()
                }
            }
            // Code 3 carries the picked Country under the "country" key, and setSelectedCountry
            // applies it.
            if (requestCode == 3){
                val country = data?.getParcelableExtra<Country>("country")
                country?.let { setSelectedCountry(it) }
            }
        }
    }

    /**
     * The order matters. The presenters and preferences must exist before the configuration is
     * read and before setSelectedCountry runs. The country mask must also be in place before the
     * phone text is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCreateAccountBinding.inflate(layoutInflater)
        layoutBottomSheetBinding = DocumentSheetBinding.inflate(layoutInflater)

        setContentView(binding.root)



        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(this)
        val serviceComponent = componentBuilder.build()

        ProviderUtils.provide(serviceComponent.reminderFactory)
        presenter = serviceComponent.provideLogger()
        appPreferenceHelper = serviceComponent.provideContext()
        presenterValidateUser = RequestPresenter(9)


        // The final presenter values are these: presenter from provideLogger, and
        // presenterValidateUser from the RegistrationInteractor-based instance, with this activity
        // as view, context and interactor.
        presenter = serviceComponent.provideLogger()

        val r5 = RequestPresenter(RegistrationInteractor(6), 0.toByte())
        r5.preferences = serviceComponent.provideContext()
        presenterValidateUser = r5
        presenter.attachView(this)
        presenter.context = this
        presenterValidateUser.view = this
        presenterValidateUser.interactor = this


        when {
            "alpha" == "tau" -> {
                binding.content.clGender.visibility = View.VISIBLE
                val genderList = appPreferenceHelper.getGenders()?.toMutableList()
                genderList?.let {
                    it.add(0, Gender("G","Gênero"))
                    val ra = ArrayAdapter(this, R.layout.spinner_item, it)

                    ra.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.content.spGender.adapter = ra
                    binding.content.spGender.onItemSelectedListener = SpinnerItemListener(this, 1)

                }
            }
        }
        when{
            "alpha" == "psi" -> {
                binding.content.radioGroup.visibility = View.VISIBLE
            }
            else -> {
                binding.content.radioGroup.visibility = View.GONE
            }
        }

        // Read once here, so configuration changes take effect only when the screen is created
        // again.
        isConfigEnabled = appPreferenceHelper.getConfiguration().validateUser == true


        // Fetches the Firebase token asynchronously. Any exception is swallowed so the screen
        // still opens, and submit sends whatever token is stored at that moment.
        try{
            val getTokenTask = FirebaseMessaging.getInstance().token
            getTokenTask.addOnCompleteListener(ActionCallback(this,16))
        }
        catch (ex:Exception){}

        AttributeResolver.setStartIcon(binding.content.tieName,R.drawable.vector_person_1)
        AttributeResolver.setStartIcon(binding.content.tieEmail,R.drawable.vector_phone_1)
        AttributeResolver.setStartIcon(binding.content.tieTelefone,R.drawable.vector_phone_2)
        AttributeResolver.setStartIcon(binding.content.tieCpf,R.drawable.vector_credit_card_1)
        AttributeResolver.setStartIcon(binding.content.tieCnpj,R.drawable.vector_credit_card_1)
        AttributeResolver.setStartIcon(binding.content.tiePassaport,R.drawable.vector_credit_card_1)
        AttributeResolver.setStartIcon(binding.content.tieDob,R.drawable.vector_person_date_of_birth)
        AttributeResolver.setStartIcon(binding.content.tieRua,R.drawable.vector_person_info)

        // Masks out the alpha byte so the colour fits into the HTML string. For example,
        // 0xFFE91E63 and 0xffffff gives 0xE91E63, written as "#e91e63".
        val textToBeDisplayed = getString(R.string.txt_view_send_email, "#"+Integer.toHexString(ContextCompat.getColor(this, R.color.colorAccent) and 0xffffff))

        binding.tvHeader.text = Html.fromHtml(
            textToBeDisplayed, Html.FROM_HTML_MODE_COMPACT
        )

        binding.content.tvClickHere.text = Html.fromHtml(getString(R.string.click_here, "#"+Integer.toHexString(ContextCompat.getColor(this,R.color.colorAccent) and 0xffffff)), Html.FROM_HTML_MODE_COMPACT)

        val configurationProfilePhoto = appPreferenceHelper.getConfiguration().profilePhoto

        // When no profile photo message is configured, the message row is hidden and the photo
        // condition in updateLoginButton passes. A configured message shows the row and keeps
        // submit blocked.
        if (configurationProfilePhoto.isNullOrEmpty()) {
            binding.content.clPhotoMessage.visibility = View.GONE
            isImageUnset = true
        }
        else {
            isImageUnset = false
            binding.content.clPhotoMessage.visibility = View.VISIBLE
            binding.content.tvPhotoMessage.text = configurationProfilePhoto

        }

        // Runs once with every flag still at its starting value, so the button starts disabled and
        // hidden.
        updateLoginButton()

        phone = this.getIntent().getStringExtra("phone") ?: ""


        // This runs before the phone text is set, so the prefilled number goes through the
        // country's mask watcher.
        this.getIntent().getParcelableExtra<Country>("countryDefault")?.let {
            setSelectedCountry(it)
        }


        // The CreateAccountTextWatcher for the phone is attached after this line, so it does not
        // see the prefilled number.
        binding.content.tieTelefone.setText(phone)

        binding.content.ivFlag.setOnClickListener(CreateAccountClickListener(this, 0))

        binding.content.tieName.addTextChangedListener(CreateAccountTextWatcher(this, 0))
        binding.content.tieDob.addTextChangedListener(CreateAccountTextWatcher(this, 1))
        binding.content.tiePassaport.addTextChangedListener(CreateAccountTextWatcher(this, 2))
        binding.content.tieCpf.addTextChangedListener(CreateAccountTextWatcher(this, 3))
        binding.content.tieRua.addTextChangedListener(CreateAccountTextWatcher(this, 4))
        binding.content.tieEmail.addTextChangedListener(CreateAccountTextWatcher(this, 5))
        binding.content.tieTelefone.addTextChangedListener(CreateAccountTextWatcher(this, 6))

        // One watcher shared by the password and the confirmation fields
        val passwordWatcher = MultiTextWatcher(binding, ValueMapper(11), ValueMapper(12),
                RegisterFunction(16), RegisterFunction(17), RegisterFunction(18), RegisterFunction(19),
                RegisterFunction(21), RegisterFunction(22), RegisterFunction(20),
                ResultDispatcher(this, 15))

        binding.content.tiePassword.addTextChangedListener(passwordWatcher)

        binding.content.tieConfirmPassword.addTextChangedListener(passwordWatcher)

        // The date-of-birth mask writes isDobValid and reports back through this activity.
        binding.content.tieDob.addTextChangedListener(ValidatingMaskedTextWatcher("##/##/####", binding.content.tieDob, isDobValid, this, this))

        binding.btBack.setOnClickListener(CreateAccountClickListener(this, 2))

        binding.content.cbTermsOfUse.setOnCheckedChangeListener(CreateAccountCheckListener(this, 0))

        binding.content.cbPrivacyPolicy.setOnCheckedChangeListener(CreateAccountCheckListener(this, 1))

        binding.content.checkBox.setOnClickListener(CreateAccountClickListener(this, 3))

        binding.content.btCreateAccount.setOnClickListener(CreateAccountClickListener(this, 4))

        binding.content.tvClickHere.setOnClickListener(CreateAccountClickListener(this, 5))


        when {
            // Only flavors outside this list get the multiply colour filter on the background
            // image.
            !AppUtils.isThetaFlavor() && !AppUtils.isIotaFlavor() && !AppUtils.isKappaFlavor() && !AppUtils.isLambdaFlavor() && !AppUtils.isMuFlavor() && !AppUtils.isZetaFlavor() && !AppUtils.isNuFlavor() && !AppUtils.isXiFlavor() && !AppUtils.isOmicronFlavor() && !AppUtils.isBetaFlavor() && !AppUtils.isPiFlavor() && !AppUtils.isRhoFlavor() && !AppUtils.isSigmaFlavor() && !AppUtils.isTauFlavor() && !AppUtils.isUpsilonFlavor() && !AppUtils.isPhiFlavor() -> {
                ImageViewUtils.applyMultiplyFilter(binding.ivBackground,
                        ContextCompat.getColor(this,R.color.purple_default))
            }
        }
        // The CPF mask writes isCpfValid, the flag that setSelectedCountry may already have forced
        // to true.
        binding.content.tieCpf.addTextChangedListener(ValidatingMaskedTextWatcher("###.###.###-##", binding.content.tieCpf, isCpfValid, this, this))

        binding.content.radioGroup.setOnCheckedChangeListener(CreateAccountRadioListener(this))

        when{
            // This flavor shows the enterprise spinner and hides the document row, whose click
            // listener still opens the bottom sheet.
            AppUtils.isChiFlavor() -> {

                binding.content.clEnterprise.visibility = View.VISIBLE
                binding.content.tilEnterprise.visibility = View.VISIBLE
                binding.content.clDocument.visibility = View.GONE

                binding.content.spEnterprise.onItemSelectedListener = this

                val enterprises = appPreferenceHelper.getBikeProject().enterprises

                enterprises?.let{
                    val arrayAdapter = ArrayAdapter<Enterprise>(this, R.layout.spinner_item, it)

                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.content.spEnterprise.adapter = arrayAdapter
                }


                // BottomSheetBehavior.from throws IllegalArgumentException unless the view's
                // layout params carry a BottomSheetBehavior.
                val sheetBehavior = BottomSheetBehavior.from(layoutBottomSheetBinding.clBottomSheet)

                binding.content.clDocument.setOnClickListener(CountryPickerClickListener(this, sheetBehavior, 0))
                layoutBottomSheetBinding.btClose.setOnClickListener(CountryPickerClickListener(this, sheetBehavior, 1))
            }
        }

        layoutBottomSheetBinding.btDocument.setOnClickListener(CreateAccountClickListener(this, 1))

        when{
            AppUtils.isKappaFlavor() -> {
                binding.tvHeader.setTextColor(ContextCompat.getColor(this, R.color.grey_5))
            }
        }
    }

    /**
     * The Done action submits the form and consumes the event. Any other action returns false, so
     * the default editor handling applies.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                submitCreateAccount()
                true
            }
            else -> false
        }
    }


    override fun onItemSelected(parant: AdapterView<*>, arg1: View, position: Int, id: Long) {
        // Only the enterprise spinner is given this listener, so the cast expects its adapter
        // items to be Enterprise.
        enterprise = parant.getItemAtPosition(position) as Enterprise
    }

    override fun onNothingSelected(arg0: AdapterView<*>) {
    }

    override fun onPermissionsGranted(
        requestCode: Int,
        perms: List<String>
    ) {
    }

    /**
     * Play Services are checked on every resume. The update dialog is kept, but it is only shown
     * when the window has focus.
     */
    override fun onResume() {
        super.onResume()
        if (!AppUiHelper.checkPlayServices(this)) {
            errorDialog = AppUiHelper.createPlayServicesUpdateDialog(this)
            if (hasWindowFocus()) {
                errorDialog?.show()
            }
        }
    }

}
