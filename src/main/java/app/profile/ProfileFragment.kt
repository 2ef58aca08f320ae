/*
 * Shows the signed-in user's profile from the preference store and refreshes it from the server on
 * every resume. It also lets the user take a new profile photo and reach the validation and
 * account-deletion controls. onCreateView builds the presenters, makes this fragment their view
 * and binds the layout. onResume renders the stored data and asks presenterUserUpdate for a fresh
 * user, which comes back through onUserLoaded to be saved and rendered again. The photo path runs
 * from requestCameraPermissions through openCamera to onActivityResult, which Base64-encodes the
 * image, uploads it through presenterLogin and caches it in preferences. binding is set only
 * between onCreateView and onDestroyView, and most methods dereference it with !!, so they must
 * run inside that window.
 */
package app.profile

import views.ViewFinder
import api.request.UpdateProfilePictureRequest
import api.request.UserUpdateRequest
import api.request.ValidateEmailRequest
import api.request.ValidateSMSRequest
import app.analytics.DummyMediaDrm
import app.json.types.PreferenceStore
import app.json.types.StringMapTokenB
import app.presenter.LoginListener
import app.presenter.NewPasswordListener
import app.presenter.RequestPresenter
import app.presenter.RequestPresenter2
import app.presenter.UserUpdatePresenter
import app.ui.binding.LoadingBinding
import app.ui.binding.ProfileBinding
import app.ui.binding.ToolbarBinding
import app.ui.helpers.AppUiHelper
import app.ui.helpers.TimerUtils
import app.util2.AppUtils
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Address
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Gender
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.renvavex.RenvavexActivity
import com.dorlemex.priveto.controller.utils.DocumentUtils as a_2
import com.google.android.material.textview.MaterialTextView
import de.hdodenhof.circleimageview.CircleImageView
import f2.di.AppComponentBuilder
import disposables.DisposableBag as DisposableContainer
import app.profile.ProfileOptionClickListener
import modules.ActivityModule
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.AppSettingsDialog
import ui.NavigationFragment
import ui.listeners.DialogClickListener
import com.squareup.picasso.Picasso

/**
 * Implements the listener and view interfaces so the attached presenters can call back with
 * results, errors and loading state. EasyPermissions results reach the two PermissionCallbacks
 * methods by way of onRequestPermissionsResult.
 */
class ProfileFragment : NavigationFragment(), LoginListener,
    NewPasswordListener, EasyPermissions.PermissionCallbacks, deleteaccount.DeleteAccountView {

    // The account deletion presenter (ws71) reports through the same loading and error dialog.
    override fun showLoading(loading: Boolean) = setLoading(loading)
    override fun showError(error: ErrorMessage) = onError2(error)

    /**
     * Holds the stored user, both tokens, the gender list, gson and the raw SharedPreferences
     * (mPrefs). It is assigned first thing in onCreateView, and as a lateinit it throws
     * UninitializedPropertyAccessException if read before that.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Sends the profile picture upload in onActivityResult and reports back through
     * onLoginSuccess.
     */
    lateinit var presenterLogin: RequestPresenter2
    /**
     * Runs the user refresh started in onResume, whose result arrives in onUserLoaded.
     */
    private lateinit var presenterUserUpdate: UserUpdatePresenter
    lateinit var deleteAccountPresenter: RequestPresenter
    lateinit var validateEmailRequest: ValidateEmailRequest
    lateinit var validateSMSRequest: ValidateSMSRequest
    /**
     * This user snapshot drives the address block and the delete-account control. It starts empty,
     * is replaced in onCreateView when a stored user exists, and is replaced again by every
     * onUserLoaded.
     */
    var user: User = User()
    /**
     * Maps globalId to a Base64 image. It is read from PREF_KEY_IMAGES in populateUserData and
     * stays null until then, in which case onActivityResult skips the put.
     */
    private var profileImages: HashMap<String, String>? = null
    var binding: ProfileBinding? = null
    /**
     * Base64 JPEG of the last photo picked. It stays empty until onActivityResult decodes a
     * bitmap.
     */
    private var encodedImage = ""
    /**
     * Sent as the user id with both the refresh and the picture upload. It is copied from the
     * stored user in onResume, populateUserData and onActivityResult, and stays empty when no
     * stored user has one.
     */
    var globalId = ""
    /**
     * openCamera sets this before launching the camera. The camera writes to this file, so
     * onActivityResult reads the photo from here for request code 2.
     */
    private var cameraImagePath = ""
    /**
     * Passed as the second argument of every updateUser call in onResume.
     */
    private val ZERO_VALUE = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The injector is built fresh for each view creation, from an ActivityModule around the
        // current context.
        val componentBuilder = AppComponentBuilder()
        componentBuilder.activityModule = ActivityModule(getContext())
        val injector = componentBuilder.build()

        appPreferenceHelper = injector.provideContext()
        presenterLogin = injector.provideLogger()
        presenterUserUpdate = injector.provideConfig()
        // Throws IllegalStateException when appModule is null, which stops creation before any
        // view is inflated.
        checkNotNull(injector.appModule)
        deleteAccountPresenter = RequestPresenter(16)

        presenterLogin = injector.provideLogger()
        presenterUserUpdate = injector.provideConfig()
        // This is the presenter that stays in deleteAccountPresenter. It is given the same
        // preference store as the rest of the fragment.
        val newDeleteAccountPresenter = RequestPresenter(DummyMediaDrm())
        newDeleteAccountPresenter.preferences = injector.provideContext()
        deleteAccountPresenter = newDeleteAccountPresenter

        // All three presenters get this fragment as their view before any request is made, so
        // their setLoading, onError2 and result callbacks land here.
        presenterLogin.attachView(this)
        presenterUserUpdate.attachView(this)
        deleteAccountPresenter.view = this

        // getContext() is null when the fragment is detached. In that case the presenters receive
        // no context.
        getContext()?.let {
            presenterLogin.context = it
            presenterUserUpdate.context = it
            deleteAccountPresenter.context = it
        }

        // Passes container only for layout parameters. attachToRoot is false because the fragment
        // manager adds the returned view itself.
        val view = inflater.inflate(2131558600, container, false)

        // Finds a required child view and fails the way a generated view binding does
        fun requireChild(root: View, id: Int): View =
            ViewFinder.findChildViewById(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )

        // Every lookup throws if its id is missing. Lookups whose result is discarded still serve
        // as presence checks on the layout.
        val clAddress = requireChild(view, 2131362115) as ConstraintLayout
        requireChild(view, 2131362116) as ConstraintLayout
        val clDeleteAccount = requireChild(view, 2131362121) as ConstraintLayout
        // The inflated root must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        val rootLayout = view as ConstraintLayout
        requireChild(view, 2131362178) as ConstraintLayout
        requireChild(view, 2131362457) as FrameLayout
        val headerView = requireChild(view, 2131362607)
        headerView as ConstraintLayout
        requireChild(headerView, 2131362716) as ImageView
        requireChild(headerView, 2131363632) as TextView
        requireChild(view, 2131362768) as ConstraintLayout
        val profileImage = requireChild(view, 2131362983) as CircleImageView
        val loading = LoadingBinding.bind(requireChild(view, 2131362984))
        requireChild(view, 2131363132) as ScrollView
        val tvAddress = requireChild(view, 2131363339) as TextView
        val tvBirthDate = requireChild(view, 2131363373) as TextView
        val tvCity = requireChild(view, 2131363382) as TextView
        val tvCpf = requireChild(view, 2131363396) as TextView
        val tvDistrict = requireChild(view, 2131363421) as TextView
        val tvDeleteAccountDock = requireChild(view, 2131363424) as TextView
        val tvEdit = requireChild(view, 2131363425) as MaterialTextView
        val tvEmail = requireChild(view, 2131363426) as TextView
        val tvDeleteAccountFloat = requireChild(view, 2131363438) as TextView
        val tvOption = requireChild(view, 2131363451) as TextView
        val tvComplement = requireChild(view, 2131363454) as TextView
        val tvNumber = requireChild(view, 2131363551) as TextView
        val tvPhone = requireChild(view, 2131363565) as TextView
        val tvGender = requireChild(view, 2131363574) as TextView
        val tvName = requireChild(view, 2131363575) as TextView
        val tvState = requireChild(view, 2131363610) as TextView
        requireChild(view, 2131363678) as TextView
        val tvVerifityCpf = requireChild(view, 2131363679) as TextView
        val tvVerifityEmail = requireChild(view, 2131363680) as TextView
        val tvVerifityPhone = requireChild(view, 2131363681) as TextView
        requireChild(view, 2131363682) as TextView
        requireChild(view, 2131363683) as TextView
        val tvZipcode = requireChild(view, 2131363685) as TextView

        // The arguments are positional, so their order must match ProfileBinding's constructor
        // exactly. A swap would show data in the wrong views or fail a cast inside the binding.
        binding = ProfileBinding(
            rootLayout, clAddress, clDeleteAccount, profileImage, loading,
            tvAddress, tvBirthDate, tvCity, tvCpf, tvDistrict, tvDeleteAccountDock, tvEdit, tvEmail,
            tvDeleteAccountFloat, tvOption, tvComplement, tvNumber, tvPhone, tvGender, tvName, tvState,
            tvVerifityCpf, tvVerifityEmail, tvVerifityPhone, tvZipcode,
            requireChild(view, 2131363711), requireChild(view, 2131363712),
            requireChild(view, 2131363727), requireChild(view, 2131363728),
            requireChild(view, 2131363729), requireChild(view, 2131363730),
            requireChild(view, 2131363731), requireChild(view, 2131363732),
            requireChild(view, 2131363733), requireChild(view, 2131363735),
            requireChild(view, 2131363736), requireChild(view, 2131363737),
            requireChild(view, 2131363738), requireChild(view, 2131363739),
            requireChild(view, 2131363740), requireChild(view, 2131363747),
            requireChild(view, 2131363748)
        )
        // user is set only when a stored user exists. Otherwise this.user stays a user with no
        // fields, so onViewCreated, populateUserData and showDeleteAccountDialog show nothing of it.
        val user: User? = appPreferenceHelper.user
        if (user != null) {
            this.user = user
        }
        return binding!!.root
    }

    /**
     * Drops binding so the fragment holds no views after its view is gone. A later binding!!
     * throws NullPointerException, which only setLoading catches.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun openCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera is launched only if some activity resolves ACTION_IMAGE_CAPTURE; otherwise a
        // toast says that no camera app was found.
        if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
            try {
                // A failure to create the file surfaces as IOException, which the catch below
                // turns into a toast carrying the exception message.
                val photoFile = createImageFile()
                if (photoFile != null) {
                    cameraImagePath = photoFile.absolutePath
                    // FileProvider lets the camera app write into this app's external files
                    // directory. getUriForFile throws IllegalArgumentException if the file lies
                    // outside the paths configured for that authority.
                    val photoURI = FileProvider.getUriForFile(
                        requireActivity(),
                        getString(R.string.file_provider_authority),
                        photoFile
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    // Grants the camera app read and write access to that one URI, so it can store
                    // the full-size photo there.
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    // onActivityResult treats request code 2 as a camera result and ignores the
                    // returned data in that case.
                    startActivityForResult(takePictureIntent, 2)
                } else {
                    throw IOException("Erro ao criar o arquivo para a foto")
                }
            } catch (ex: IOException) {
                Toast.makeText(
                    requireActivity(),
                    "Erro ao preparar a câmera: ${ex.message}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            Toast.makeText(
                requireActivity(),
                "Nenhuma aplicação de câmera encontrada",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Besides CAMERA, the storage permission depends on the API level. On Android 13 (TIRAMISU)
     * and later it asks for READ_MEDIA_IMAGES and READ_MEDIA_VIDEO; earlier versions get
     * WRITE_EXTERNAL_STORAGE.
     */
    fun requestCameraPermissions() {
        val permissions = mutableListOf(Manifest.permission.CAMERA)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        // The option dialog appears only when every listed permission is already held. The chosen
        // item goes to a DialogClickListener built with this fragment and 4.
        if (AppUtils.hasPermissions(requireContext(), *permissions.toTypedArray())) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(getString(R.string.selecione_uma_opcao))
            val options = arrayOf<CharSequence>(
                getString(R.string.tirar_foto),
                getString(R.string.cancelar)
            )
            builder.setItems(options, DialogClickListener(this, 4))
            builder.show()
        } else {
            // Builds the same permission list again and requests it under code 2. The answer comes
            // back through onRequestPermissionsResult into onPermissionsGranted or
            // onPermissionsDenied.
            val permissionsToRequest = mutableListOf(Manifest.permission.CAMERA)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionsToRequest.add(Manifest.permission.READ_MEDIA_IMAGES)
                permissionsToRequest.add(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

            AppUtils.requestPermissionsFromFragment(
                this@ProfileFragment,
                "Este aplicativo precisa de acesso à câmera e ao armazenamento.",
                2,
                *permissionsToRequest.toTypedArray()
            )
        }
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        // Names files as IMG_ plus a timestamp to the second. createTempFile appends a unique
        // part, so two photos within the same second still get separate files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // getExternalFilesDir returns null when shared storage is unavailable. createTempFile then
        // falls back to the system temporary directory.
        val storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile("IMG_${timeStamp}_", ".jpg", storageDir)
    }


    override fun onResume() {
        super.onResume()
        // Renders stored data first, so the screen fills at once; the network refresh below then
        // overwrites it through onUserLoaded.
        populateUserData()

        val user: User? = appPreferenceHelper.user
        if (user != null) {
            val globalId = user.globalId
            if (globalId != null) {
                this@ProfileFragment.globalId = globalId
            }
        }

        // Prefers userToken and falls back to accessToken only when userToken is exactly "". A
        // null userToken is not "", so it is kept and orEmpty sends "". For example, userToken ""
        // with accessToken "abc" sends "abc".
        val userToken =
            if ((
                        appPreferenceHelper.userToken) == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        val request2 = UserUpdateRequest(globalId, userToken.orEmpty())
        try {
            val context = requireContext()
            // When offline, an error dialog is shown and no request is sent.
            if (TimerUtils.isNetworkConnected(context)) {
                presenterUserUpdate.updateUser(request2, ZERO_VALUE)
            } else {
                onError2(TimerUtils.createErrorMessage(requireContext()))
            }
        } catch (e: Exception) {
            // Any exception while building or sending the request is logged under the tag
            // "Plataforma" and shown through onError2.
            Log.e("Plataforma", "Error: ", e)
            onError2(TimerUtils.createEmptyErrorMessage(requireContext()))
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing (not disposing) drops the answers still in flight but lets the requests made
        // on return (the picture picked, the deletion confirmed) go out.
        (presenterLogin.disposables as DisposableContainer).clear()
        presenterUserUpdate.disposables.clear()
        (deleteAccountPresenter.disposables as DisposableContainer).clear()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result and this fragment to AppUtils.invokePermissionCallbacks.
        AppUtils.invokePermissionCallbacks(requestCode, permissions, grantResults, this)
    }

    /**
     * Most text comes from appPreferenceHelper.user, but the address comes from this.user. A null
     * user skips all the text fields, while the image, globalId and address steps below still run.
     * Null strings are shown as "".
     */
    fun populateUserData() {
        val genders: List<Gender>? = appPreferenceHelper.genders
        val user: User? = appPreferenceHelper.user
        if (user != null) {
            binding!!.tvName.text = user.name ?: ""
            binding!!.tvEmail.text = user.email ?: ""
            binding!!.tvPhone.text = user.cellphone ?: ""

            if ("client_alpha" == "client_beta") {
                binding!!.tvGender.visibility = View.VISIBLE
                binding!!.viewGender.visibility = View.VISIBLE
                val genderDescription: String
                if (genders != null) {
                    genderDescription = genders
                        .first { gender: Gender ->
                            (gender.code
                                    == user.gender || gender.description == user.gender)
                        }
                        .description ?: ""
                } else {
                    genderDescription = ""
                }
                binding!!.tvGender.setText(genderDescription)
            }

            // When isCnpj is true, the CNPJ goes into the CPF field and the birth date row is
            // hidden. When it is false or null, the CPF is shown and the birth date row is made
            // visible.
            val isCnpj = user.isCnpj
            if (isCnpj == true) {
                binding!!.tvCpf.setText(user.cnpj ?: "")
                binding!!.tvBirthDate.visibility = View.GONE
                binding!!.viewBirthDate.visibility = View.GONE
            } else {
                binding!!.viewBirthDate.visibility = View.VISIBLE
                binding!!.tvCpf.setText(user.cpf ?: "")
                binding!!.tvBirthDate.visibility = View.VISIBLE
            }
            // Written in both cases, so the birth date is current even while its row is hidden.
            binding!!.tvBirthDate.setText(user.dob ?: "")

            // Each validation flag goes to a_2.setViewGone only when it is non-null. A null flag
            // leaves that badge as it was.
            val emailValidated = user.isEmailValidated
            emailValidated?.let { a_2.setViewGone(binding!!.tvVerifityEmail, it) }

            val phoneValidated: Boolean? = user.isCellphoneValidated
            if (phoneValidated != null) {
                a_2.setViewGone(binding!!.tvVerifityPhone, phoneValidated)
            }

            val cpfValidated: Boolean? = user.isCpfValidated
            if (cpfValidated != null) {
                a_2.setViewGone(binding!!.tvVerifityCpf, cpfValidated)
            }
        }

        val prefs = appPreferenceHelper.mPrefs
        // PREF_KEY_IMAGES holds the JSON that onActivityResult writes. It is parsed with the map
        // type supplied by StringMapTokenB.
        val json = prefs.getString("PREF_KEY_IMAGES", "[]")
        val profileImagesType: Type = StringMapTokenB().type
        profileImages = appPreferenceHelper.gson.fromJson<HashMap<String, String>>(json, profileImagesType)

        run {
            val globalId = appPreferenceHelper.user?.globalId
            if (globalId != null) {
                this@ProfileFragment.globalId = globalId
            }
        }

        val base64Image = appPreferenceHelper.user?.profileImage

        if (base64Image != null && base64Image.length != 0) {

            // Keeps only the text after the first comma, which drops a data-URI header. For
            // "data:image/jpeg;base64,AAA" it keeps "AAA". With no comma, indexOf gives -1, so the
            // start is 0 and the whole string is kept.
            val cleanImageBase64 = base64Image.substring(base64Image.indexOf(",") + 1)

            val imageBytes = Base64.decode(cleanImageBase64, Base64.DEFAULT)

            // decodeByteArray returns null for bytes that are not an image. setImageBitmap(null)
            // then clears the picture.
            val bitmap: Bitmap? = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            binding!!.profileImage.setImageBitmap(bitmap)
        } else {
            // Without a stored Base64 image, the file path saved by onActivityResult is used. An
            // empty path leaves the current image untouched.
            val imgProfile = appPreferenceHelper.mPrefs.getString(
                "PREF_KEY_IMAGE_PROFILE", ""
            ).toString()
            binding!!.profileImage.let { imageProfile ->
                if (imgProfile.isNotEmpty()) {
                    val imageFile = File(imgProfile)
                    val loader = Picasso.get()
                    val request = loader.load(Uri.fromFile(imageFile))
                    // Skips Picasso's memory cache so a changed file is read again from disk. The
                    // image is scaled to 100x100 and shows the placeholder while loading.
                    request.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE)
                    request.resize(100, 100)
                    request.placeholder(R.drawable.placeholder)
                    request.into(imageProfile)
                }
            }
        }

        binding!!.apply {
            // The address block is visible only in builds where hasAnyFeatureEnabled returns true.
            clAddress.visibility = if (!hasAnyFeatureEnabled()) View.GONE else View.VISIBLE
            val address: Address? = this@ProfileFragment.user.address
            // A null address leaves the address texts unchanged, whatever they showed before.
            address?.let {
                tvAddress.setText(it.address ?: "")
                tvCity.setText(it.city ?: "")
                tvState.setText(it.state ?: "")
                tvNumber.setText(it.number ?: "")
                tvZipcode.setText(it.zipcode ?: "")
                tvComplement.setText(it.additionalInformation ?: "")
                tvDistrict.setText(it.district ?: "")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar title is set only when hosted by RenvavexActivity; other hosts keep
        // their own title.
        if (getActivity() is RenvavexActivity) {
            ((getActivity() as RenvavexActivity).binding.body as ToolbarBinding).toolbar.title =
                getString(R.string.cadastro)
        }

        // Each listener gets this fragment and a distinct number. 7 and 8 are given below to the
        // floating and docked delete controls.
        binding!!.tvEdit.setOnClickListener(ProfileOptionClickListener(this, 0))
        binding!!.profileImage.setOnClickListener(ProfileOptionClickListener(this, 2))
        binding!!.tvOption.setOnClickListener(ProfileOptionClickListener(this, 3))
        binding!!.tvVerifityEmail.setOnClickListener(ProfileOptionClickListener(this, 4))
        binding!!.tvVerifityPhone.setOnClickListener(ProfileOptionClickListener(this, 5))
        binding!!.tvVerifityCpf.setOnClickListener(ProfileOptionClickListener(this, 6))

        // The delete-account control is shown only when layout.deleteAccount.enabled is exactly
        // true. It is set up once here, and a later onUserLoaded does not redo it.
        val isEnabled =
            this@ProfileFragment.user.layout?.deleteAccount?.enabled == true
        if (isEnabled) {
            // Without a layout color, the resource color is written as hex. For example,
            // 0xFF112233 becomes "#ff112233", which parseColor reads as AARRGGBB. An unparseable
            // layout color makes parseColor throw IllegalArgumentException.
            val color: String =
                this@ProfileFragment.user.layout?.deleteAccount?.color
                    ?: "#" + Integer.toHexString(ContextCompat.getColor(requireContext(), 2131100943))
            val type: String? = this@ProfileFragment.user.layout?.deleteAccount?.type
            // FLOAT shows the standalone text and hides the dock container, and DOCK does the
            // reverse. Any other type, including null, hides both.
            if ("FLOAT" == type) {
                binding!!.clDeleteAccount.visibility = View.GONE
                binding!!.tvDeleteAccountFloat.text = this@ProfileFragment.user.layout?.deleteAccount?.description
                binding!!.tvDeleteAccountFloat.setTextColor(Color.parseColor(color))
                binding!!.tvDeleteAccountFloat.visibility = View.VISIBLE
                binding!!.tvDeleteAccountFloat.setOnClickListener(ProfileOptionClickListener(this, 7))
            } else if ("DOCK" == type) {
                binding!!.clDeleteAccount.visibility = View.VISIBLE
                binding!!.tvDeleteAccountDock.text = this@ProfileFragment.user.layout?.deleteAccount?.description
                binding!!.tvDeleteAccountDock.setTextColor(Color.parseColor(color))
                binding!!.tvDeleteAccountDock.setOnClickListener(ProfileOptionClickListener(this, 8))
                binding!!.tvDeleteAccountFloat.visibility = View.GONE
            } else {
                binding!!.clDeleteAccount.visibility = View.GONE
                binding!!.tvDeleteAccountFloat.visibility = View.GONE
            }
        } else {
            binding!!.clDeleteAccount.visibility = View.GONE
            binding!!.tvDeleteAccountFloat.visibility = View.GONE
        }
    }

    /**
     * Every label falls back to "" when deleteAccount or the field is null. Only hasRequest ==
     * true wires the accept button to AccountActionFunction(this, 0). Otherwise the accept label
     * is "" and its action does nothing.
     */
    fun showDeleteAccountDialog() {
        val deleteAccount = user.layout?.deleteAccount
        val btnAcceptText = deleteAccount?.buttonAcceptLabel ?: ""
        val btnDenyText = deleteAccount?.buttonDenyLabel ?: ""
        val description = deleteAccount?.description ?: ""
        val popupStringLabel = deleteAccount?.popupStringLabel ?: ""
        val hasRequest = deleteAccount?.hasRequest == true
        if (hasRequest) {
            AppUiHelper.showConfirmDialog(
                requireActivity(),
                description,
                popupStringLabel,
                btnDenyText,
                btnAcceptText,
                AccountActionFunction(
                    this, 0
                )
            )
        } else {
            AppUiHelper.showConfirmDialog(
                requireActivity(),
                description,
                popupStringLabel,
                btnDenyText,
                "",
                {}
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK with code 1 or 2 is handled; cancelled picks and other codes are ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == 1 || requestCode == 2)) {
            var imagePath: String? = cameraImagePath
            val imageFile = File(cameraImagePath)
            if (imageFile.exists()) {
                Uri.fromFile(imageFile)
            }
            var bitmap: Bitmap? = null
            try {
                val imageUri: Uri? = data?.data
                // For code 1 the path comes from the returned URI through a_2.getPath. When data
                // is null, imageUri!! throws, and the generic catch turns that into a toast.
                if (requestCode != 2) {
                    imagePath = a_2.getPath(requireContext(), imageUri!!)
                }
                if (imagePath != null) {
                    // The path is saved to PREF_KEY_IMAGE_PROFILE once decodeScaledBitmap returns,
                    // whether or not a bitmap came back.
                    bitmap = a_2.decodeScaledBitmap(imagePath)
                    val editor = appPreferenceHelper.mPrefs.edit()
                    editor.putString("PREF_KEY_IMAGE_PROFILE", imagePath)
                    editor.apply()
                }
                if (bitmap != null) {
                    val imageBytes: ByteArrayOutputStream = ByteArrayOutputStream()
                    // Quality 10 keeps the upload small. Flag 0 is Base64.DEFAULT, which wraps
                    // lines every 76 characters.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, imageBytes)
                    this.encodedImage = Base64.encodeToString(imageBytes.toByteArray(), 0)

                    binding!!.profileImage.setImageBitmap(bitmap)
                } else {
                    throw IOException("Erro ao carregar a imagem")
                }
            } catch (e: IOException) {
                // Any failure while loading the image shows base_error and returns, so nothing is
                // uploaded and no cache is changed.
                Toast.makeText(
                    getContext(), requireContext().getString(R.string.base_error), Toast
                        .LENGTH_SHORT
                ).show()
                return
            } catch (e: Exception) {
                Toast.makeText(
                    getContext(), requireContext().getString(R.string.base_error), Toast
                        .LENGTH_SHORT
                ).show()
                return
            }

            run {
                val user: User? = appPreferenceHelper.user
                if (user != null) {
                    val globalId = user.globalId
                    if (globalId != null) {
                        this@ProfileFragment.globalId = globalId
                    }
                }
            }

            // Uses the same token rule as onResume: userToken unless it is exactly "".
            val token =
                if ((appPreferenceHelper.userToken) == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
            // The server reads the three map keys userToken, globalid and profilePicture.
            val request = UpdateProfilePictureRequest(
                mapOf<String, String>(
                    "userToken" to token.orEmpty(), "globalid" to globalId,
                    "profilePicture" to encodedImage
                )
            )
            // The upload result comes back through the presenter callbacks. The local caches below
            // are updated at once, without waiting for it.
            presenterLogin.updateProfilePicture(request)

            // Caches the image under the current globalId and writes the whole map back to
            // PREF_KEY_IMAGES for the next populateUserData.
            profileImages?.put(globalId, encodedImage)
            val editor = appPreferenceHelper.mPrefs.edit()
            editor.putString(
                "PREF_KEY_IMAGES",
                appPreferenceHelper.gson.toJson(profileImages)
            )
            editor.apply()

            // Sets profileImage on the User returned by appPreferenceHelper.user, when there is
            // one.
            appPreferenceHelper.user?.profileImage = encodedImage
        }
    }

    /**
     * Granting does nothing more, so the user must tap again to get the photo dialog.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Every denial first shows a toast listing the denied permissions.
        Toast.makeText(
            requireContext(),
            "Permissões negadas: " + perms.toString(),
            Toast.LENGTH_SHORT
        ).show()
        for (permission in perms) {
            // shouldShowRequestPermissionRationale is false once the user has chosen not to be
            // asked again. For the first such permission, the app-settings dialog opens under
            // request code 16061, and break ensures it opens only once.
            if (!shouldShowRequestPermissionRationale(permission)) {
                val context = getContext()
                val title: String? =
                    if (TextUtils.isEmpty(null)) context!!.getString(R.string.title_settings_dialog) else null
                val rationale: String? =
                    if (TextUtils.isEmpty(null)) context!!.getString(R.string.rationale_ask_again) else null
                val positiveButton: String? =
                    if (TextUtils.isEmpty(null)) context!!.getString(android.R.string.ok) else null
                val negativeButton: String? =
                    if (TextUtils.isEmpty(null)) context!!.getString(android.R.string.cancel) else null
                AppSettingsDialog.Builder(this@ProfileFragment).setTitle(title).setRationale(rationale)
                    .setPositiveButton(positiveButton).setNegativeButton(negativeButton)
                    .setRequestCode(16061).build().show()
                break
            }
        }
    }

    /**
     * Saves the whole login response, then shows the returned user's image after stripping any
     * data-URI prefix, as populateUserData does.
     */
    override fun onLoginSuccess(response: LoginResponse) {
        appPreferenceHelper.saveLogin(response)
        val currentUser: User? = response.response?.user
        if (currentUser != null) {
            val base64Image = currentUser.profileImage
            if (base64Image != null && base64Image.length > 0) {
                binding!!.profileImage.let { imageView ->

                    val cleanImageBase64 = base64Image.substring(base64Image.indexOf(",") + 1)

                    val imageBytes = Base64.decode(cleanImageBase64, Base64.DEFAULT)

                    val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    imageView.setImageBitmap(bitmap)
                }
            }
        }
    }

    /**
     * A null user in the response is ignored. Otherwise the new user is saved, becomes this.user
     * and is rendered again through populateUserData.
     */
    override fun onUserLoaded(response: UserResponse) {
        val newUser: User? = response.response?.user
        if (newUser != null) {
            appPreferenceHelper.saveUser(newUser)
            user = newUser
            populateUserData()
        }
    }

    override fun onError2(error: ErrorMessage) {
        // Shown only while attached, because requireActivity() throws once the fragment is
        // detached.
        if (isAdded) {
            AppUiHelper.createDefaultErrorDialog(requireActivity(), error)
                .show()
        }
    }

    override fun setLoading(isLoading: Boolean) {
        if (isAdded) {
            // The view may already be destroyed; a missing binding is ignored
            try {
                if (isLoading) {
                    (binding!!.loading.container as ConstraintLayout).visibility = View.VISIBLE
                } else {
                    (binding!!.loading.container as ConstraintLayout).visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The callback has no effect in this fragment.
     */
    override fun setButtonEnabled(enabled: Boolean) {
    }

    companion object {
        /**
         * Returns true if any of the AppUtils build checks matches. populateUserData uses the
         * result to show or hide the address block.
         */
        fun hasAnyFeatureEnabled(): Boolean {
            return AppUtils.isBikeShareBuild() ||
                    AppUtils.isCityBikeBuild() ||
                    AppUtils.isBayBikeBuild() ||
                    AppUtils.isPortBikeBuild() ||
                    AppUtils.isIslandBikeBuild() ||
                    AppUtils.isBikesBuild() ||
                    AppUtils.isCampusBuild() ||
                    AppUtils.isParkingZoneBuild() ||
                    AppUtils.isRegionalParkingBuild() ||
                    AppUtils.isTownParkingBuild() ||
                    AppUtils.isCoastalParkingBuild() ||
                    AppUtils.isMetroParkingBuild() ||
                    AppUtils.isTransitBuild() ||
                    AppUtils.isValleyBikeBuild() ||
                    AppUtils.isTechBikeBuild() ||
                    AppUtils.isSouthernCityBuild() ||
                    AppUtils.isCampusTransitBuild()
        }
    }
}
