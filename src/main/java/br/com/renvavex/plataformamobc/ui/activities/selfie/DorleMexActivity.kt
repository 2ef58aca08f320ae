/*
 * Builds the selfie introduction screen from a stored layout configuration and gets camera and
 * image permissions ready. onCreate inflates and checks the layout by hand and builds two
 * presenters that both take this activity as their view. It then loads the stored user, fills the
 * toolbar, step images, texts and start button from layoutCaf, attaches click listeners and
 * requests permissions. layoutCaf and the user strings are shared state, filled by loadUserData
 * and read by updateToolbarTitle and onCreate. onDestroy resets the shared CafEventHolder state.
 */
package br.com.renvavex.plataformamobc.ui.activities.selfie

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import app.ui.binding.LoadingBinding
import app.ui.binding.CpfBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.LayoutCAF
import app.selfie.caf.ErrorDispatcher
import app.selfie.caf.SelfieClickListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.ncorti.slidetoact.SlideToActView
import f2.di.AppComponentBuilder
import app.caf.CafEventHolder
import arith.IntMath
import androidx.viewbinding.ViewBindings
import app.login.LoginModel
import modules.ActivityModule
import pub.devrel.easypermissions.AfterPermissionGranted
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter
import app.presenter.RequestPresenter2
import app.ui.helpers.AppUiHelper
import app.util2.AppUtils

class DorleMexActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other member reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CpfBinding

    /**
     * Comes from the component in onCreate; loadUserData reads it, so loadUserData can only run
     * after that assignment.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    lateinit var presenter: RequestPresenter2

    lateinit var presenterUserSelfie: RequestPresenter

    /**
     * Stays null when there is no stored user or no selfie configuration; every reader uses safe
     * calls, so the screen then shows empty texts and no title.
     */
    var layoutCaf: LayoutCAF? = null
    /**
     * Holds the stored user's cpf, or an empty string when there is no user.
     */
    var userName: String = ""
    var cafCode: String = ""
    var userDocument: String = ""

    // The identity SDK's signed responses: face (K), document (L) and the document's extra (M)
    var fieldTextK: String = ""
    var fieldTextL: String = ""
    var fieldTextM: String = ""

    private var extraText: String = ""
    private var extraTitle: String = ""
    private var extraLabel: String = ""

    companion object {
        const val DEFAULT_ZERO = 0
        fun logDebug(message: String) {
            Log.d("CafUnified", message)
        }
    }

    /**
     * Each field calls getUser() again; a missing user or selfie block yields a null layoutCaf and
     * empty strings, never an exception.
     */
    fun loadUserData() {
        val caf = appPreferenceHelper.getUser()?.selfieCAF
        layoutCaf = appPreferenceHelper.getUser()?.selfieCAF?.layoutCAF
        userName = appPreferenceHelper.getUser()?.cpf ?: ""
        userDocument = appPreferenceHelper.getUser()?.userToken ?: ""
        cafCode = caf?.token ?: ""
    }

    /**
     * Refreshes the fields from preferences on every resume; the views filled in onCreate are not
     * rebuilt here.
     */
    override fun onResume() {
        super.onResume()
        loadUserData()
    }

    /**
     * Chooses between the layoutSc3 and layoutSc2 titles depending on which fragment was added
     * last.
     */
    private fun updateToolbarTitle(){

        val fragmentList = supportFragmentManager.fragments
        val currentFragment = fragmentList.lastOrNull()
       // With no fragments, lastOrNull gives null and its toString is "null", so the layoutSc2
       // title is used.
       val title = if (currentFragment.toString().contains("ChooseDocumentFragment"))
           layoutCaf?.layoutSc3?.title
       else
           layoutCaf?.layoutSc2?.title

       supportActionBar?.title=title
    }

    /**
     * Clears FLAG_NOT_TOUCHABLE so the window takes touches again, and returns the button and
     * slider to the state onCreate sets up.
     */
    fun showError(errorMessage: ErrorMessage) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val dialog = AppUiHelper.createDefaultErrorDialog(this, errorMessage)
        // The dialog is built every time but shown only when the window has focus; otherwise it is
        // dropped.
        if (hasWindowFocus()) {
            dialog.show()
        }
        binding.btnStart.apply {
            isEnabled=true
            visibility = View.VISIBLE
        }

        binding.slideToAct.apply {
            visibility = View.GONE
        }

    }

    /**
     * Toggles the container of the included loading layout bound in onCreate.
     */
    fun setLoadingVisible(visible: Boolean) {
        binding.loading.container.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * EasyPermissions calls this method again once every permission requested with code 1233 is
     * granted, so this code must match the one passed below.
     */
    @AfterPermissionGranted(1233)
    private fun checkAndRequestPermissions() {

        val permissionCAMERA = Manifest.permission.CAMERA

        // From API 33, image access uses READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        val imagesPermission = if (Build.VERSION.SDK_INT >= 33)
            Manifest.permission.READ_MEDIA_IMAGES
        else
            Manifest.permission.READ_EXTERNAL_STORAGE

        val granted = AppUtils.hasPermissions(this, permissionCAMERA) &&
            AppUtils.hasPermissions(this, imagesPermission)

        // Both permissions are requested again even if only one is missing; when both are granted
        // nothing happens.
        if (!granted) {
            val permissionsToRequest = mutableListOf<String>()
            permissionsToRequest.add(Manifest.permission.CAMERA)

            if (Build.VERSION.SDK_INT >= 33) {
                permissionsToRequest.add(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            AppUtils.requestPermissionsFromActivity(
                this,
                getString(R.string.rationale_camera_storage),
                1233,
                *permissionsToRequest.toTypedArray()
            )

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and bind every required view, failing on the first missing one
        val view = layoutInflater.inflate(2131558448, null, false)
        // Always holds the id that was looked up last, so the exception below names the view that
        // was missing.
        var id = 2131361888
        // Each lookup leaves the block with null as soon as a view is absent; some views are only
        // checked for presence and are not kept in the binding.
        val inflated = run {
            if (ViewBindings.findChildViewById<AppBarLayout>(view, id) == null) return@run null
            id = 2131361948
            val btnStart = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run null
            id = 2131362085
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@run null
            id = 2131362227
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@run null
            id = 2131362232
            if (ViewBindings.findChildViewById<FrameLayout>(view, id) == null) return@run null
            id = 2131362233
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@run null
            id = 2131362637
            val ivAllDone = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
            id = 2131362658
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run null
            id = 2131362706
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run null
            id = 2131362711
            val ivTakePhotos = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
            id = 2131362712
            val ivTakeSelfie = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
            id = 2131362984
            if (ViewBindings.findChildViewById<ProgressBar>(view, id) == null) return@run null
            id = 2131362985
            if (ViewBindings.findChildViewById<ProgressBar>(view, id) == null) return@run null
            id = 2131362986
            val loadingView = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            // The loading view is an included layout, so it gets its own binding.
            val loading = LoadingBinding.bind(loadingView)
            id = 2131363085
            val slideToAct = ViewBindings.findChildViewById<SlideToActView>(view, id) ?: return@run null
            id = 2131363297
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, id) ?: return@run null
            id = 2131363342
            val tvAllDone = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
            id = 2131363544
            val tvInfo = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
            id = 2131363619
            val tvTakePhotos = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
            id = 2131363620
            val tvTakeSelfie = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
            // The cast requires the inflated root to be a LinearLayout, or it throws
            // ClassCastException.
            CpfBinding(
                view as LinearLayout,
                btnStart,
                ivAllDone,
                ivTakePhotos,
                ivTakeSelfie,
                loading,
                slideToAct,
                toolbar,
                tvAllDone,
                tvInfo,
                tvTakePhotos,
                tvTakeSelfie
            )
        }
        if (inflated == null) {
            // Turns the failing id into its resource name for the message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = inflated
        setContentView(view)

        // The component is built with a module tied to this activity and supplies the preference
        // store to both presenters.
        val componentBuilder = AppComponentBuilder()
        componentBuilder.activityModule = ActivityModule(this)
        val component = componentBuilder.build()
        appPreferenceHelper = component.provideContext()
        // These first instances are replaced below by ones that carry ErrorDispatcher,
        // LoginModel(7) and the preference store.
        presenter = RequestPresenter2(4)
        presenterUserSelfie = RequestPresenter(11)

        val requestPresenter = RequestPresenter2(ErrorDispatcher)
        requestPresenter.appPreferenceHelper = component.provideContext()
        presenter = requestPresenter

        val userSelfiePresenter = RequestPresenter(LoginModel(7))
        userSelfiePresenter.preferences = component.provideContext()
        presenterUserSelfie = userSelfiePresenter

        // The activity is the view of both presenters (the selfie presenter keeps its LoginModel as
        // interactor and takes the activity as context); this runs after the final presenter instances
        // are assigned above.
        presenter.apply {
            interactor=this@DorleMexActivity
            this.view=this@DorleMexActivity
        }

        presenterUserSelfie.apply {
            context=this@DorleMexActivity
            this.view=this@DorleMexActivity
        }

        // Must come after appPreferenceHelper is set and before the toolbar title and layout reads
        // below, which depend on layoutCaf.
        loadUserData()

        setSupportActionBar(binding.toolbar)

        // Shows the up arrow; the tap arrives in onOptionsItemSelected as android.R.id.home.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)

        updateToolbarTitle()

        // Popular UI a partir do JSON
        val (options, buttonLabel) = layoutCaf?.layoutSc2?.options to layoutCaf?.layoutSc2?.buttonLabel

        // Options 0, 1 and 2 fill the take-photos, take-selfie and all-done rows. A missing entry
        // gives an empty url and text, and a null list skips the whole block.
        options?.let{
            binding.ivTakePhotos.apply {
                val url = it.getOrNull(0)?.urlImage ?: ""
                // The image at url is loaded into this ImageView.
                android.support.v4.media.session.SharedOutlines.checkedImageLoad(this, "imageView", url, "url", url).into(this)
            }

            binding.tvTakePhotos.text = it.getOrNull(0)?.description ?: ""

            binding.ivTakeSelfie.apply {
                val url = it.getOrNull(1)?.urlImage ?: ""
                android.support.v4.media.session.SharedOutlines.checkedImageLoad(this, "imageView", url, "url", url).into(this)
            }

            binding.tvTakeSelfie.text = it.getOrNull(1)?.description ?: ""

            binding.ivAllDone.apply {
                val url = it.getOrNull(2)?.urlImage ?: ""
                android.support.v4.media.session.SharedOutlines.checkedImageLoad(this, "imageView", url, "url", url).into(this)
            }

            binding.tvAllDone.text = it.getOrNull(2)?.description ?: ""

        }

        // Shows the button with the configured label and hides the slider; showError brings back
        // this same state.
        binding.btnStart.apply {
            binding.btnStart.text = buttonLabel ?: ""
            binding.btnStart.visibility = View.VISIBLE
            binding.slideToAct.visibility = View.GONE
        }

        // The info text is set only when layoutSc2 has more than two options, yet its content
        // comes from layoutSc3's third option.
        layoutCaf?.layoutSc2?.options?.let{
            if (it.size > 2){
                val caption = layoutCaf?.layoutSc3?.options?.getOrNull(2)?.title ?: ""
                val url = layoutCaf?.layoutSc3?.options?.getOrNull(2)?.description ?: ""
                // Text is the caption, a line break, then the description, e.g.
                // "Caption\nDescription"; without a third layoutSc3 option both parts are empty.
                binding.tvInfo.text = IntMath.concat(caption, "\n", url)
            }
        }

        // Both listeners are SelfieClickListener instances bound to this activity, built with
        // different int arguments.
        binding.tvInfo.setOnClickListener(SelfieClickListener(this, 0))

        binding.btnStart.setOnClickListener(SelfieClickListener(this, 1))

        // Solicitar permissões automaticamente
        checkAndRequestPermissions()
    }

    /**
     * Clears the shared listener and running flag so that no listener stays registered from this
     * activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        CafEventHolder.currentListener.set(null)
        CafEventHolder.isRunning.set(false)
    }

    /**
     * After going back, the title is recomputed so it matches whichever fragment is now last.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed()
            updateToolbarTitle()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
