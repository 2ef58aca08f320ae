/*
 * Lets a signed-in user edit their stored profile details and profile picture. onCreate inflates
 * the layout, checks that every required view exists and wraps the views in a ProfileEditBinding,
 * then builds a dependency component to get the request presenter and the preference store. It
 * fills the fields from the stored user, and it picks input masks, visibility and enabled states
 * from three things: whether the user is a company account, whether updating is allowed, and the
 * mode passed in the intent. Pictures from the gallery or camera come back through
 * onActivityResult, where saveBitmap shrinks them and writes them as JPEG, and the resulting path
 * is kept in photoPath. The presenter reports back through the LoginListener callbacks: setLoading
 * toggles the progress state of the save button, onLoginSuccess stores the response and closes the
 * screen, and onError2 shows an error dialog.
 */
package br.com.renvavex.plataformamobc.ui.fragments.profile

import views.ViewFinder

import app.presenter.LoginListener
import app.presenter.RequestPresenter2

import app.base.BaseActivity
import app.util.BaseLayoutHelper

import extensions.ViewUtils
import widgets.AttributeResolver

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse

import app.json.types.PreferenceStore

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.ui.binding.ProfileEditBinding

import app.profile.GenderSelectedListener
import profileedit.ProfileNavClickListener
import app.profile.ProfileSaveClickListener

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

import app.ui.helpers.CardFormListener
import app.ui.helpers.IntentKeys

import ui.listeners.DialogClickListener

import dialogs.ErrorDialog

import androidx.core.content.ContextCompat

import f2.di.AppComponentBuilder as DaggerAppComponentBuilder
import modules.ActivityModule
import inject.ProviderUtils

class ProfileEditActivity : BaseActivity(), LoginListener, TextView.OnEditorActionListener,
    CardFormListener {
    /**
     * Assigned in onCreate from the component and attached to this activity there, so the
     * presenter's callbacks land on this screen; it must not be used before onCreate runs.
     */
    lateinit var presenterLogin: RequestPresenter2
    lateinit var appPreferenceHelper: PreferenceStore
    private var errorDialog: ErrorDialog? = null
    /**
     * Set in onCreate before any view is touched; a callback such as setLoading arriving before
     * that would throw UninitializedPropertyAccessException.
     */
    lateinit var binding: ProfileEditBinding
    //resgata os ids relacionados as ações de requisição das imagens
    val requestGallery = 1
    val requestCamera = 2

    //deixar imagem em branco
    private val emptyText = ""

    //Flags
    private val defaultFlag = java.lang.Boolean.FALSE

    //change text watcher state
    //formatação usado durante a manipulação dos campos
    private val dobFormatting = AtomicBoolean(defaultFlag)
    /**
     * Each flag is shared with the one text watcher built for its field in onCreate; dobFormatting
     * is also set to true for company accounts, whose date field is hidden.
     */
    private val cpfFormatting = AtomicBoolean(defaultFlag)
    private val cnpjFormatting = AtomicBoolean(defaultFlag)
    private val phoneFormatting = AtomicBoolean(defaultFlag)
    /**
     * Holds the absolute path of the last picture saved by saveBitmap; onActivityResult assigns it
     * only when saving returned a non-empty path, so a failed save leaves the previous value.
     */
    var photoPath = emptyText
    // True while only the picture is being changed: the save then sends the picture alone.
    var editing: Boolean? = false
    // The user's global id the save sends; the stored user's wins when there is one.
    var globalId = emptyText
    //utilização para texto padrão
    var genderCode = emptyText

    /**
     * Scales the picture so that both sides fit inside a square of 200 density-independent pixels,
     * keeping the aspect ratio. It writes the result as a JPEG to a public folder and returns its
     * absolute path, or an empty string when writing fails. For example, at density 2 the target
     * is 400 px, and a 1200x800 image gets ratios 0.333 and 0.5. The smaller one is used, giving
     * about 400x267. A 100x100 image is scaled up to 400x400, because the ratio of 4 is applied as
     * well.
     */
    fun saveBitmap(bitmap: Bitmap): String {
        /* Define e guarda as dimensões iniciais do bitmap */
        var bitmap2: Bitmap = bitmap

        // Dimensões iniciais do bitmap.
        val origWidth: Int
        // A NullPointerException while reading the width is rethrown as NoSuchElementException;
        // neither caller in onActivityResult catches that type.
        try {
            origWidth = bitmap2.width
        } catch (e: NullPointerException) {
            throw NoSuchElementException("Can't find bitmap on given view/drawable")
        }
        val origHeight = bitmap2.height

        /* Define qual dimensão será a base para a redução */
        /* (largura ou altura) */

        val metrics = Resources.getSystem().displayMetrics; // Conta com a variação de resolução dos aparelhos

        // Adequa o tamanho do bitmap para o satisfatório
        val targetSize = (200 * metrics.density).toInt();

        val finalWidth: Float = targetSize.toFloat()
        val finalHeight: Float = targetSize.toFloat()

        // Dividing the target by each original side gives the factor that would make that side
        // exactly fit; taking the smaller factor keeps the other side within the target too.
        val widthRatio = finalWidth / origWidth
        val heightRatio = finalHeight / origHeight
        val finalRatio = if (widthRatio <= heightRatio) widthRatio else heightRatio

        // Matriz para ajustar a escala do bitmap
        val matrix = Matrix()
        // The same factor on both axes preserves the aspect ratio; createBitmap below applies it
        // with filtering enabled.
        matrix.postScale(finalRatio, finalRatio)

        /* Reduz o bitmap na escala calculada */
        bitmap2 = Bitmap.createBitmap(
            bitmap2, 0, 0, origWidth, origHeight, matrix, true)

         Log.i("Tamanho Bitmap", "width: "+origWidth+" Height: "+origHeight)

        val bytes = ByteArrayOutputStream()
        // Compression happens in memory at quality 70 before any file is opened, so a storage
        // failure only loses these bytes.
        bitmap2.compress(Bitmap.CompressFormat.JPEG, 70, bytes)

        //guarda a imagem na pasta pública do aparelho
        val wallpaperDirectory = File(Environment.getExternalStorageDirectory().toString() + "/plataforma")
        Log.d("fee", wallpaperDirectory.toString())
        // The result of mkdirs is not checked; if the folder still does not exist, createNewFile
        // throws IOException, which the catch below turns into an empty return.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs()
        }

        try {
            Log.d("heel", wallpaperDirectory.toString())
            // The file name is the current time in milliseconds, so each save normally creates a
            // new file; if a name is reused, createNewFile returns false and FileOutputStream
            // overwrites that file.
            val f = File(wallpaperDirectory, Calendar.getInstance().timeInMillis.toString() + ".jpg")
            f.createNewFile()
            // use closes the stream even if write throws; the media scan is requested with no
            // completion callback so that gallery apps can list the new file.
            FileOutputStream(f).use { fo ->
                fo.write(bytes.toByteArray())
                MediaScannerConnection.scanFile(this,
                    arrayOf(f.path),
                    arrayOf("image/jpeg"), null)
            }
            Log.d("TAG", "File Saved::--->" + f.absolutePath)

            return f.absolutePath
        } catch (e1: IOException) {
            e1.printStackTrace()
        }
        // The empty string is the failure signal; both callers check isEmpty and show a toast
        // instead of updating photoPath.
        return ""
    }

    // Log in successfully completed
    override fun onLoginSuccess(response: LoginResponse) {
        //salva o usuário em cache
        appPreferenceHelper.saveLogin(response)
        //finaliza
        setResult(RESULT_OK)
        // The result is set before finishing so the screen that started this one receives
        // RESULT_OK.
        finish()
    }

    override fun updateLoginButton() {
        // Currently no implementation needed
    }

    /**
     * Builds a new dialog on every error from the message's user-facing title and text; it cannot
     * be dismissed by back or by touching outside, so only its own buttons close it.
     */
    override fun onError2(errorMessage: ErrorMessage) {
        //icon de alerta exibido no icone
        val iconDrawable = ContextCompat.getDrawable(this, R.drawable.ic_none)
        val title = errorMessage.message.userTitle
        val message = errorMessage.message.userMessage
        val errorDialog = ErrorDialog(this).apply {
            initialize()
            resetContent()
            icon = iconDrawable
            this.title = title
            this.message = message
            prepareTextMessage()
            prepareButtons()
            cancelable = false
            outsideDismissable = false
        }
        // show the dialog
        this.errorDialog = errorDialog
        // The dialog is stored even when the window lacks focus, but it is only shown when the
        // window has focus.
        if (hasWindowFocus()) this.errorDialog?.show()
    }

    /**
     * While loading, the button label is cleared so the progress bar stands alone; when loading
     * ends, the bar is hidden and the button is re-enabled with its label restored.
     */
    override fun setLoading(loading: Boolean) {

        // Show or hide the loading indicator according to the loading state
        if (loading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btUpdateEdit.text = emptyText
        } else {
            binding.progressBar.visibility = View.GONE
            binding.btUpdateEdit.isEnabled = true
            binding.btUpdateEdit.text = getString(R.string.edit)
            ViewUtils.setButtonEnabled(binding.btUpdateEdit, true)
        }

    }

    /**
     * Branches on the request code only; resultCode is not examined, so a result counts only if it
     * carries data, and null data returns without changes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == requestGallery) { // Photo picked from the gallery
            if (data == null) return
            val contentURI = data.data
            var thumbnail: Bitmap? = null
            try {
                // getBitmap reads the full-size image behind the returned URI; an IOException from
                // it or from saving shows the failure toast and leaves photoPath unchanged.
                thumbnail = MediaStore.Images.Media.getBitmap(this.contentResolver, contentURI)
                // save image on system
                val savedPath = saveBitmap(thumbnail!!)
                if (savedPath.isEmpty()) {
                    Toast.makeText(this, "Falha!", Toast.LENGTH_SHORT).show()
                    return
                }
                photoPath = savedPath

            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(this, "Falha!", Toast.LENGTH_SHORT).show()
                return
            }

        } else if (requestCode == requestCamera) { // Photo taken with the camera

            if (data == null) return
            // The camera picture is read from the "data" extra as a Bitmap; a result without an
            // extras bundle throws at the !! here.
            val thumbnail = data.extras!!["data"] as Bitmap

            val path = saveBitmap(thumbnail)
            if (path.isEmpty()) {
                Toast.makeText(this, "Falha!", Toast.LENGTH_SHORT).show()
                return
            }
            photoPath = path

            // read the saved image back
            val b = BitmapFactory.decodeFile(path)

        }
    }

    /**
     * The order matters: views are looked up and bound, the content view is set, the component
     * supplies the presenter and the preferences, and only then are fields filled and listeners
     * attached from the stored user.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root of this layout must be a ScrollView, or the cast
        // further down fails.
        val view = layoutInflater.inflate(2131558488, null, false)
        // Fails when the layout lacks a view this screen requires
        fun missingView(id: Int): Nothing {
            // Turns the numeric id into its resource name so the exception says which view is
            // missing.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Each lookup casts to the expected widget type and calls missingView on null; lookups
        // whose result is discarded only check that the view is present.
        val btUpdateEdit = ViewFinder.findChildViewById(view, 2131361957) as MaterialButton? ?: missingView(2131361957)
        ViewFinder.findChildViewById(view, 2131362116) as ConstraintLayout? ?: missingView(2131362116)
        val profileSection = ViewFinder.findChildViewById(view, 2131362127) as ConstraintLayout? ?: missingView(2131362127)
        ViewFinder.findChildViewById(view, 2131362201) as ConstraintLayout? ?: missingView(2131362201)
        val edCnpjProfile = ViewFinder.findChildViewById(view, 2131362320) as TextInputEditText? ?: missingView(2131362320)
        val edCpfProfile = ViewFinder.findChildViewById(view, 2131362321) as TextInputEditText? ?: missingView(2131362321)
        val edEmailProfile = ViewFinder.findChildViewById(view, 2131362323) as TextInputEditText? ?: missingView(2131362323)
        val edPhoneProfile = ViewFinder.findChildViewById(view, 2131362326) as TextInputEditText? ?: missingView(2131362326)
        val edProfileName = ViewFinder.findChildViewById(view, 2131362327) as TextInputEditText? ?: missingView(2131362327)
        val edtDobProfile = ViewFinder.findChildViewById(view, 2131362341) as TextInputEditText? ?: missingView(2131362341)
        ViewFinder.findChildViewById(view, 2131362536) as ImageView? ?: missingView(2131362536)
        ViewFinder.findChildViewById(view, 2131362587) as AppCompatImageView? ?: missingView(2131362587)
        val btnBack = ViewFinder.findChildViewById(view, 2131362639) as ImageButton? ?: missingView(2131362639)
        val genderSection = ViewFinder.findChildViewById(view, 2131362738) as ConstraintLayout? ?: missingView(2131362738)
        ViewFinder.findChildViewById(view, 2131362768) as ConstraintLayout? ?: missingView(2131362768)
        val progressBar = ViewFinder.findChildViewById(view, 2131362984) as ProgressBar? ?: missingView(2131362984)
        val spGender = ViewFinder.findChildViewById(view, 2131363092) as AppCompatSpinner? ?: missingView(2131363092)
        val tilCnpj = ViewFinder.findChildViewById(view, 2131363243) as TextInputLayout? ?: missingView(2131363243)
        val tilCpf = ViewFinder.findChildViewById(view, 2131363244) as TextInputLayout? ?: missingView(2131363244)
        val tilDob = ViewFinder.findChildViewById(view, 2131363247) as TextInputLayout? ?: missingView(2131363247)
        ViewFinder.findChildViewById(view, 2131363248) as TextInputLayout? ?: missingView(2131363248)
        val tilName = ViewFinder.findChildViewById(view, 2131363250) as TextInputLayout? ?: missingView(2131363250)
        ViewFinder.findChildViewById(view, 2131363252) as TextInputLayout? ?: missingView(2131363252)
        val tvDescription = ViewFinder.findChildViewById(view, 2131363409) as TextView? ?: missingView(2131363409)
        ViewFinder.findChildViewById(view, 2131363440) as TextView? ?: missingView(2131363440)
        ViewFinder.findChildViewById(view, 2131363614) as TextView? ?: missingView(2131363614)
        val tvTitle = ViewFinder.findChildViewById(view, 2131363632) as TextView? ?: missingView(2131363632)
        val viewSeparator = ViewFinder.findChildViewById<View>(view, 2131363716) ?: missingView(2131363716)
        val root = view as ScrollView
        // The binding receives the looked-up views positionally, so the argument order must match
        // its constructor.
        binding = ProfileEditBinding(
            root, btUpdateEdit, profileSection, edCnpjProfile, edCpfProfile, edEmailProfile,
            edPhoneProfile, edProfileName, edtDobProfile, btnBack, genderSection, progressBar,
            spGender, tilCnpj, tilCpf, tilDob, tilName, tvDescription, tvTitle, viewSeparator
        )
        setContentView(root)
        // The component is built around an ActivityModule for this activity; the presenter and the
        // preference store both come from it.
        val componentBuilder = DaggerAppComponentBuilder()
        componentBuilder.appModule = ActivityModule(this)
        val component = componentBuilder.build()
        ProviderUtils.provide(component.reminderFactory)
        presenterLogin = component.provideLogger()
        appPreferenceHelper = component.provideContext()
        this.presenterLogin = component.provideLogger()
        // Attaching the view and handing over the context let the presenter call back into
        // setLoading, onError2 and onLoginSuccess.
        presenterLogin.attachView(this)
        presenterLogin.context = this
        // Read once; everything below depends on it, and the company check further down
        // dereferences it and its flags with !!, so a missing user or a null flag throws there.
        val user = appPreferenceHelper.user

        // Só o sabor integraufrj exibe a escolha de gênero
        if ("ufjf" == "integraufrj") {
            binding.layoutGender.visibility = View.VISIBLE
            val genders = appPreferenceHelper.genders
            genders?.let { items ->
                val adapter = ArrayAdapter(this, R.layout.spinner_item, items)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.spGender.adapter = adapter
                // Matches the stored gender against either code or description; indexOfFirst
                // yields -1 when neither matches.
                binding.spGender.setSelection(
                    items.indexOfFirst { it.code == user?.gender || it.description == user?.gender }
                )
                // The gender list is wrapped in a Ref.ObjectRef before it is handed to the
                // selection listener.
                binding.spGender.onItemSelectedListener = GenderSelectedListener(this, kotlin.jvm.internal.Ref.ObjectRef<List<br.com.renvavex.plataformamobc.data.models.Gender>>().apply { element = items })
            }
        }
        // This listener is replaced at the end of onCreate by one built with argument 1;
        // setOnClickListener keeps only the last one.
        binding.btnBack.setOnClickListener(ProfileNavClickListener(this, 0))

        if (intent != null) {
            // The mode defaults to 0 when the extra is absent; the mode section is shown only when
            // the extra was actually passed.
            val mode = intent.getIntExtra(IntentKeys.EXTRA_MODE, 0)
            if (intent.hasExtra(IntentKeys.EXTRA_MODE)) {
                binding.layoutMode.visibility = View.VISIBLE
            }
            // Fields are prefilled from the stored user; a null user or property leaves them
            // empty.
            binding.edProfileName.setText(user?.name)
            binding.edEmailProfile.setText(user?.email)
            binding.edPhoneProfile.setText(user?.cellphone)
            binding.edCpfProfile.setText(user?.cpf)
            binding.edtDobProfile.setText(user?.dob)
            binding.edCnpjProfile.setText(user?.cnpj)

            //atualiza data de nascimento
            binding.edtDobProfile.addTextChangedListener(
                BaseLayoutHelper.createTextWatcher(
                    this,
                    "##/##/####",
                    binding.edtDobProfile,
                    dobFormatting,
                    this
                )
            )
            // ACESSO EXCLUSIVO PARA EMPRESA
            if (user?.isCnpj!!) {
                // atualiza cnpj do usuário
                binding.edCnpjProfile.addTextChangedListener(
                    BaseLayoutHelper.createTextWatcher(
                        this,
                        "##.###.###/####-##",
                        binding.edCnpjProfile,
                        cnpjFormatting,
                        this
                    )
                )

                //ESCODENDO OS CAMPOS DE CPF E DATA DE NASCIMENTO
                binding.tilCpf.visibility = View.GONE
                // Company accounts hide CPF and date of birth; dobFormatting is set so the date
                // watcher treats its field as already handled.
                binding.tilDob.visibility = View.GONE
                dobFormatting.set(true)
                binding.tilCnpj.visibility = View.VISIBLE
                binding.tilName.hint = getString(R.string.hint_edit_fulldate)
            } else {
                // atualiza CPF COMO PADRÃO
                binding.edCpfProfile.addTextChangedListener(
                    BaseLayoutHelper.createTextWatcher(
                        this,
                        "###.###.###-##",
                        binding.edCpfProfile,
                        cpfFormatting,
                        this
                    )
                )
                //EXIBIR CAMPOS DE CPF E DATA DE NASCIMENTO
                binding.tilCpf.visibility = View.VISIBLE
                // Personal accounts show CPF and date of birth and hide CNPJ; the CPF watcher uses
                // the ###.###.###-## mask.
                binding.tilDob.visibility = View.VISIBLE
                binding.tilCnpj.visibility = View.GONE
                binding.tilName.hint = getString(R.string.hint_edit_date)
            }

            // atualiza telefone
            binding.edPhoneProfile.addTextChangedListener(
                BaseLayoutHelper.createTextWatcher(this, "(##) #####-####", binding.edPhoneProfile, phoneFormatting, this)
            )
            // DESABILITAR CAMPOS PARA ALTERAR
             if (!user.isEnableToUpdate!!) {
                 // Reached only when the user may not update freely. A validated CPF locks name,
                 // CPF and date but keeps email and phone editable. Otherwise the mode decides:
                 // MODE_ENABLED unlocks email and phone, MODE_DISABLED locks them, and MODE_PHOTO
                 // offers the picture source choice and locks every field. Any other mode keeps
                 // the layout's default states.
                 if (user.isCpfValidated!!) {
                     binding.edEmailProfile.isEnabled = true
                     binding.edPhoneProfile.isEnabled = true
                     binding.edProfileName.isEnabled = false
                     binding.edCpfProfile.isEnabled = false
                     binding.edtDobProfile.isEnabled = false
                 }else{
                     if (mode == IntentKeys.MODE_ENABLED) {
                         binding.edEmailProfile.isEnabled = true
                         binding.edPhoneProfile.isEnabled = true
                     } else if (mode == IntentKeys.MODE_DISABLED) {
                         binding.edEmailProfile.isEnabled = false
                         binding.edPhoneProfile.isEnabled = false
                     } else if (mode == IntentKeys.MODE_PHOTO) {
                         // Create an AlertDialog.Builder
                         val builder = AlertDialog.Builder(this).apply {
                             // Set the dialog title
                             setTitle("Selecionar ação")
                             // Define the array of options
                             val items = arrayOf("Selecione a foto da galeria", "Capturar foto da câmera")
                             // Set the callback for the items
                             setItems(items, DialogClickListener(this@ProfileEditActivity, 3))
                         }
                         // Show the dialog if the window has focus
                         if (hasWindowFocus())
                             builder.show()
                         // The fields are locked whether or not the dialog was shown.
                         binding.edEmailProfile.isEnabled = false
                         binding.edPhoneProfile.isEnabled = false
                         binding.edProfileName.isEnabled = false
                         binding.edCpfProfile.isEnabled = false
                         binding.edtDobProfile.isEnabled = false
                     }
                 }
             }
            // Attach a click listener to the save button with the determined mode
            binding.btUpdateEdit.setOnClickListener(ProfileSaveClickListener(this, mode))
        }

        // Replace the image button's click listener
        binding.btnBack.setOnClickListener(ProfileNavClickListener(this, 1))

        // Title and description come from the configured screen entry named EDIT_PROFILE; when
        // there is none, the layout's own texts remain.
        val screenList = appPreferenceHelper.screenLanguages
        val languages = screenList?.firstOrNull { it.name == "EDIT_PROFILE" }
        //textos da tela vindos da configuração
        if (languages != null) {
            binding.tvTitle.text = languages.title
            binding.tvDescription.text = languages.description
        }

        // Sets a start icon on each field by drawable resource id; the CNPJ field gets none here.
        AttributeResolver.setStartIcon(binding.edProfileName, 2131231294)
        AttributeResolver.setStartIcon(binding.edPhoneProfile, 2131231295)
        AttributeResolver.setStartIcon(binding.edEmailProfile, 2131231074)
        AttributeResolver.setStartIcon(binding.edtDobProfile, 2131231292)
        AttributeResolver.setStartIcon(binding.edCpfProfile, 2131231293)
    }


    /**
     * Returns true, marking the action as handled, only for the Done action; every other action
     * returns false and gets the default handling.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        //verifica se o usuário concluiu a operação de alteração no teclado
        return actionId == EditorInfo.IME_ACTION_DONE
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
