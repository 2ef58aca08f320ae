/*
 * Runs a QR and barcode scan screen: a decoded code is cut down to its first run of digits,
 * confirmed in a dialog, and then sent as a ticket request through the presenter. When that
 * request succeeds, the returned vehicles, tickets and user are saved, and a delayed task is
 * posted with the MAC and name of the vehicle whose plate matches the scanned digits. onCreate
 * wires the presenters and listeners, sets the screen texts, starts a user refresh, and starts the
 * scanner once the needed permissions are held. Scans arrive either through the ZXing handleResult
 * callback or through onActivityResult from a separate scan screen. The steps pass state through
 * the companion fields scannedText, passCode and isStandalone rather than through parameters.
 */
package br.com.renvavex.plataformamobc.ui.activities.qrcode

import app.analytics.DeviceUtils
import animation.DismissAnimation
import app.base.BaseActivity
import pub.devrel.easypermissions.EasyPermissions
import app.capture.DispatchTask
import app.ui.binding.ScanPanelBinding
import f2.di.AppComponentBuilder
import dialogs.ErrorDialog
import errors.ErrorActionListener
import me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler
import app.ui.helpers.AnalyticsTracker
import app.ui.helpers.IntentKeys
import app.ui.helpers.TimerUtils
import inject.ProviderUtils
import enums.LanguageKey
import ui.listeners.DialogClickListener
import ui.listeners.DismissDialogClickListener
import ui.listeners.QrCodeClickListener
import ui.listeners.QrCodeDialogCallback
import ui.listeners.QrCodeTask
import model.TicketRequest
import modules.ActivityModule
import navigation.NavigationHelper
import app.json.types.PreferenceStore
import app.presenter.NewPasswordListener
import app.presenter.RequestPresenter2
import app.presenter.UserUpdatePresenter
import app.problems.LoadingDialogFragment
import app.selbeno.SelbeNoView
import api.request.UserUpdateRequest
import com.google.zxing.Result
import stationmap.PermissionListener
import stationmap.StationMapListener
import app.scanner.support.ScannerUtils
import app.util2.AppUtils
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.SelbeNoResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.os.HandlerCompat

/**
 * Acts as its own ZXing result handler, EasyPermissions callback receiver and presenter view, so
 * every callback lands back on this instance.
 */
class QrCodeActivity : BaseActivity(), ResultHandler, EasyPermissions.PermissionCallbacks, SelbeNoView,
    PermissionListener, NewPasswordListener {
    /**
     * Inflated in onCreate. Because it is lateinit, touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ScanPanelBinding

    /**
     * submitTicket uses it to send the ticket request, and its answers come back to this activity
     * through onBikeReleased, showError and showLoading.
     */
    internal lateinit var presenter: RequestPresenter2
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var userUpdatePresenter: UserUpdatePresenter

    /**
     * An async handler on the main looper that holds the delayed unlock tasks. onDestroy clears
     * all of its callbacks, so a pending task never runs after the activity is gone.
     */
    var uiHandler: Handler? = null
    /**
     * A shared instance that reports back to this activity as its listener. It is released both
     * when scanning stops and in onDestroy.
     */
    var stationMapListener: StationMapListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScanPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Builds a new component for each activity, bound to this activity through ActivityModule.
        val componentBuilder = AppComponentBuilder()
        componentBuilder.activityModule = ActivityModule(this)
        val baseComponent = componentBuilder.build()
        appPreferenceHelper = baseComponent.provideContext()

        presenter = RequestPresenter2(10)
        userUpdatePresenter = baseComponent.userUpdatePresenterProvider.provideConfig()

        // This is the presenter instance that stays in use. It gets its preferences, its callback
        // target and its context here, before any request is made.
        presenter = RequestPresenter2(DeviceUtils())
        presenter.appPreferenceHelper = baseComponent.provideContext()
        presenter.pendingRequest = this
        presenter.context = this

        userUpdatePresenter = baseComponent.provideConfig()
        userUpdatePresenter.attachView(this)
        userUpdatePresenter.context = this

        // Read once here and may be null; the title and subtitle lookups below both depend on it.
        val screenLanguages: ArrayList<ScreenLanguages>? = appPreferenceHelper.screenLanguages
        if (BuildConfig.FLAVOR == "bikesanja") {
            NavigationHelper.showFragment(this, LoadingDialogFragment())
        }

        // Must exist before any success callback arrives, because onBikeReleased posts through it
        // with a null-safe call that silently does nothing if it is still null.
        uiHandler = HandlerCompat.createAsync(Looper.getMainLooper())

        // Decoded frames from the embedded scanner are delivered to handleResult.
        binding.zXingScanner.setResultHandler(this)
        binding.flashButton.setOnClickListener(QrCodeClickListener(this, 0))
        binding.statusView.setOnClickListener(QrCodeClickListener(this, 1))
        binding.actionButton.setOnClickListener(QrCodeClickListener(this, 2))

        stationMapListener = StationMapListener.getInstance()
        stationMapListener?.listener = this

        // Copies the launch extras into the companion fields, falling back to false and an empty
        // pass code when an extra is missing.
        val intent = intent
        if (intent != null) {
            isStandalone = intent.getBooleanExtra(IntentKeys.IS_STANDALONE, false)
            passCode = intent.getStringExtra(IntentKeys.PASS_CODE) ?: ""
        }

        // Standalone mode takes both texts from the AVULSO_RATE entry. Otherwise RELEASE_BIKE
        // supplies the subtitle and DETACHED_RATE supplies the title. Any missing entry leaves the
        // layout's default text in place.
        if (isStandalone) {
            val languages = screenLanguages?.firstOrNull { it.name == "AVULSO_RATE" }
            if (languages != null) {
                binding.subtitleText.text = languages.title
                binding.titleText.text = languages.description
            }
        } else if (screenLanguages != null) {
            val firstLanguage =
                screenLanguages.firstOrNull { it.name == LanguageKey.RELEASE_BIKE.name }
            if (firstLanguage != null) {
                binding.subtitleText.text = firstLanguage.title
            }

            val secondLanguage =
                screenLanguages.firstOrNull { it.name == LanguageKey.DETACHED_RATE.name }
            if (secondLanguage != null) {
                binding.titleText.text = secondLanguage.description
            }
        }

        // The token sent is userToken unless that equals the empty string, in which case
        // accessToken is used. For example, userToken "" and accessToken "abc" sends "abc".
        val currentUser = appPreferenceHelper.user
        val globalId = currentUser?.globalId ?: ""
        val request = UserUpdateRequest(
            globalId,
            if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken.orEmpty() else appPreferenceHelper.userToken.orEmpty()
        )

        // The refresh result arrives in onUserLoaded. When offline, an error dialog is shown
        // instead of sending, and any thrown exception is logged and reported as an empty error.
        try {
            if (TimerUtils.isNetworkConnected(this)) {
                userUpdatePresenter.updateUser(request, 1)
            } else {
                onError2(TimerUtils.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            onError2(TimerUtils.createEmptyErrorMessage(this))
        }

        // From Android 12 on, Bluetooth access needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT at
        // runtime. The scanner starts only when all four permissions are already held; otherwise
        // the request goes out and the grant path starts it later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissions = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )

            if (AppUtils.hasPermissions(this, *permissions)) {
                startScanner()
            } else {
                AppUtils.requestPermissionsFromActivity(
                    this,
                    "Permissão para acessar a sua Camera e localização para funcionamento nesse dispostivo.",
                    permissionRequestCode, *permissions
                )
            }

        } else {
            // On older versions the system is asked to turn Bluetooth on every time the activity
            // is created, and this happens before the permission check.
            val enableBluetoothIntentLocationEvent =
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBluetoothIntentLocationEvent, 188)
            val permissions = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            if (AppUtils.hasPermissions(this, *permissions)) {
                startScanner()
            } else {
                AppUtils.requestPermissionsFromActivity(
                    this,
                    "Permissão para acessar a sua camera e localização para funcionamento.",
                    permissionRequestCode,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH
                )
            }
        }

    }

    /**
     * Property initializers run during construction, so these values are already set when onCreate
     * reads permissionRequestCode, even though they are declared below it.
     */
    val permissionRequestCode = 182
    /**
     * The wait, in milliseconds, before the tasks in onBikeReleased run.
     */
    val unlockDelay = 1000L
    val scanRequestCode = 184
    /**
     * Finds the first digit run anywhere in the text. For example, "AB1234C56" gives "1234" and
     * "ABC" gives no match.
     */
    val digitsRegex = "\\d+".toRegex()

    /**
     * Detaches and releases the listener and clears pending handler work before the base teardown
     * runs.
     */
    override fun onDestroy() {
        stationMapListener?.release()
        stationMapListener?.callback = null

        uiHandler?.removeCallbacksAndMessages(null)

        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the raw result on with this activity as the receiver; the grant and denial
        // outcomes come back through the EasyPermissions callbacks below.
        AppUtils.invokePermissionCallbacks(requestCode, permissions, grantResults, this)
    }

    /**
     * Also runs right after onCreate, so on a launch where the permissions are already held the
     * scanner is set up twice.
     */
    override fun onResume() {
        super.onResume()
        startScanner()
    }

    /**
     * The request code and the granted list are ignored, so any grant restarts the scanner.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        startScanner()
    }

    /**
     * A denial always leads to the same rationale dialog.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) = onPermissionRationale(perms)

    /**
     * The dialog cannot be dismissed from outside. The positive button goes to DialogClickListener
     * with this activity and the negative button only dismisses.
     */
    override fun onPermissionRationale(perms: List<String>) {
        val title = getString(2131952511)
        val message = getString(2131952514)
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton(
            getText(R.string.positive_confirmation_generic),
            DialogClickListener(this, 0)
        )
        builder.setNegativeButton(
            getText(R.string.negative_cancel_generic),
            DismissDialogClickListener(0)
        )
        builder.show()
    }

    /**
     * The action flag picks the dialog. Null shows nothing. True shows an HTML message with
     * confirm and cancel buttons, where confirm passes the error to ErrorActionListener. False
     * shows plain text with default buttons. In both cases the dialog appears only while the
     * window has focus, so errors raised behind another dialog are dropped.
     */
    override fun onError2(error: ErrorMessage) {
        val isCritical = error.message.action
        if (isCritical != null) {
            if (isCritical) {
                val dismissDialog =
                    DismissAnimation(8)
                val errorListener =
                    ErrorActionListener(
                        3,
                        error,
                        this
                    )
                val errorDialog = ErrorDialog(this)
                errorDialog.initialize()
                errorDialog.resetContent()
                errorDialog.icon = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_detached_vehicle_48)
                errorDialog.title = error.message.userTitle
                errorDialog.message = Html.fromHtml(error.message.userMessage)
                errorDialog.positiveText = getString(R.string.positive_confirmation_generic)
                errorDialog.negativeText = getString(R.string.negative_cancel_generic)
                errorDialog.prepareButtons()
                errorDialog.prepareLayout()
                errorDialog.positiveListener = errorListener
                errorDialog.negativeListener = dismissDialog
                errorDialog.cancelable = false
                errorDialog.canceledOnTouchOutside = false
                if (hasWindowFocus()) {
                    errorDialog.show()
                }
            } else if (hasWindowFocus()) {
                val errorDialog = ErrorDialog(this)
                errorDialog.initialize()
                errorDialog.resetContent()
                errorDialog.icon = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_detached_vehicle_48)
                errorDialog.title = error.message.userTitle
                errorDialog.message = error.message.userMessage
                errorDialog.prepareTextMessage()
                errorDialog.prepareButtons()
                errorDialog.cancelable = false
                errorDialog.canceledOnTouchOutside = false
                errorDialog.show()
            }
        }
    }

    /**
     * Both of these bridge the presenter's view calls to the activity's own loading and error
     * handling.
     */
    override fun showLoading(show: Boolean) = setLoading(show)

    override fun showError(error: ErrorMessage) = onError2(error)

    /**
     * The footer group is shown only while a request is in progress.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            (binding.footerGroup as View).visibility = View.VISIBLE
        } else {
            (binding.footerGroup as View).visibility = View.GONE
        }
    }

    /**
     * Despite the parameter name, true hides the scanner and shows the app bar content. False does
     * the reverse, using INVISIBLE so the content keeps its layout space.
     */
    override fun setButtonEnabled(isLoading: Boolean) {
        binding.zXingScanner.visibility = if (isLoading) View.GONE else View.VISIBLE
        ((binding.panelBinding as app.ui.binding.AppBarBinding).content as View).visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The scanner is restarted first, then vehicles and tickets are saved, and the user only if
     * present. The target is the vehicle whose licensePlate equals scannedText; for example,
     * scannedText "1234" and a vehicle with plate "1234" posts a DispatchTask with that vehicle's
     * mac and name after 1000 ms. When no vehicle matches, no DispatchTask is posted.
     */
    override fun onBikeReleased(response: SelbeNoResponse) {
        restartScanner()
        appPreferenceHelper.saveVehicles(response.response?.vehicles)
        appPreferenceHelper.saveTicketList(response.response?.tickets)

        response.response?.user?.let {
            appPreferenceHelper.saveUser(it)
        }

        val delayUnlock = unlockDelay
        val targetVehicle = response.response?.vehicles?.firstOrNull { it.licensePlate == scannedText }

        if (targetVehicle != null) {
            try {
                uiHandler?.postDelayed(
                    DispatchTask(
                        this@QrCodeActivity,
                        targetVehicle.mac,
                        targetVehicle.name,
                        7
                    ), delayUnlock
                )
            } catch (e: Exception) {
                Log.e("ERROR", "failed unlocking")
            }
        }

        // Only this flavor also queues QrCodeTask with code 0, with the same delay.
        if (BuildConfig.FLAVOR == "pelotas") {
            uiHandler?.postDelayed(QrCodeTask(this, 0), delayUnlock)
        }
    }

    /**
     * Returns RESULT_OK with the result string under IntentKeys.RESULT to the caller and then
     * closes.
     */
    override fun onFinishRequested() {
        setResult(Activity.RESULT_OK, Intent().putExtra(IntentKeys.RESULT, getString(R.string.result_id)))
        finish()
    }

    /**
     * The scanner restarts only while this window has focus, so a dialog on top keeps it idle.
     */
    override fun onStopScanning() {
        stationMapListener?.release()

        if (this.hasWindowFocus()) {
            restartScanner()
        }
    }

    /**
     * runOnUiThread runs the task at once when already on the main thread, and posts it otherwise.
     */
    fun restartScanner() {
        runOnUiThread(QrCodeTask(this, 1))
    }

    /**
     * The fresh user is saved and then read back from preferences. A stored selfie flag of true
     * opens SelfieActivity with request 111, and cancelling that screen closes this one.
     */
    override fun onUserLoaded(response: UserResponse) {
        response.response?.user?.let {
            appPreferenceHelper.saveUser(it)
        }

        val user = appPreferenceHelper.user
        if (user?.selfieCAF?.hasSelfie == true) {
            launchForResult(SelfieActivity::class.java, 111)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == scanRequestCode) {
            // The tag is set to the opposite of the extra, and toggleFlash then flips it back. For
            // example, "is_lightened" true gives a tag of false, the toggle turns it true, and the
            // flash ends up on, matching the other screen's state.
            binding.flashButton.tag = !data!!.getBooleanExtra("is_lightened", false)
            toggleFlash()

            if (resultCode == Activity.RESULT_OK) {
                // The raw text is stored for a moment, but handleScannedText replaces it with just
                // the digits or restarts the scan.
                scannedText = data.getStringExtra("text")!!
                val text = data.getStringExtra("text")!!
                val format = data.getStringExtra("barcode_name")!!
                handleScannedText(text)
            }
        } else if (requestCode == 111) {
            if (resultCode == RESULT_CANCELED) {
                finish()
            }
        }
    }

    /**
     * The embedded scanner's callback. The camera preview is stopped only after the text has been
     * handled.
     */
    override fun handleResult(result: Result) {
        val scannedData = result.text
        val format = result.barcodeFormat.name

        handleScannedText(scannedData)

        binding.zXingScanner.stopCameraPreview()
    }

    fun handleScannedText(scannedData: String) {
        // Keeps only the first run of digits; with no match scanning restarts
        scannedText = digitsRegex.find(scannedData)?.value ?: run {
            restartScanner()
            return
        }

        // Failing to play the notification sound is ignored so it never blocks the scan.
        try {
            val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val sound = RingtoneManager.getRingtone(applicationContext, notification)
            sound.play()
        } catch (e: Exception) {}

        // Any mode other than 0 or 1 shows a dialog with an empty negative text, and its buttons
        // go to QrCodeDialogCallback codes 2 and 3.
        val mode = AnalyticsTracker.mode

        if (mode != 1 && mode != 0) {
            val title = getString(R.string.dialog_pin_mobility_title)
            val body = getString(2131952127)
            val positiveText = getString(R.string.positive_confirmation_generic)
            val negativeText = ""

            val negativeListener = QrCodeDialogCallback(this, 2)
            val positiveListener = QrCodeDialogCallback(this, 3)

            val errorDialog = ErrorDialog(this)
            errorDialog.initialize()
            errorDialog.resetContent()
            errorDialog.title = title
            errorDialog.message = Html.fromHtml(body)
            errorDialog.positiveText = positiveText
            errorDialog.negativeText = negativeText
            errorDialog.prepareButtons()
            errorDialog.prepareLayout()
            errorDialog.positiveListener = positiveListener
            errorDialog.negativeListener = negativeListener
            errorDialog.cancelable = false
            errorDialog.canceledOnTouchOutside = false
            errorDialog.show()
        } else if (passCode == "" && !isStandalone) {
            Toast.makeText(this,
                "Passe inválido!",
                Toast.LENGTH_SHORT).show()

            restartScanner()
        } else {
            // Every other case asks the user to confirm the scanned digits, which are placed in
            // the body. Confirm goes to callback code 1 and cancel goes to code 0.
            val title = getString(R.string.dialog_pin_mobility_title)
            val body = getString(R.string.dialog_pin_mobility_body, scannedText)
            val positiveText = getString(R.string.dialog_pin_mobility_positive)
            val negativeText = getString(R.string.negative_cancel_generic)

            val negativeListener = QrCodeDialogCallback(this, 0)
            val positiveListener = QrCodeDialogCallback(this, 1)

            val errorDialog = ErrorDialog(this)
            errorDialog.initialize()
            errorDialog.resetContent()
            errorDialog.title = title
            errorDialog.message = Html.fromHtml(body)
            errorDialog.positiveText = positiveText
            errorDialog.negativeText = negativeText
            errorDialog.prepareButtons()
            errorDialog.prepareLayout()
            errorDialog.positiveListener = positiveListener
            errorDialog.negativeListener = negativeListener
            errorDialog.cancelable = false
            errorDialog.canceledOnTouchOutside = false
            errorDialog.show()
        }
    }

    /**
     * A null token does nothing. Otherwise scannedText takes the token, and that value is what
     * onBikeReleased later matches against plates.
     */
    fun submitTicket(type: String?, barcodeToken: String?) {
        if (barcodeToken != null) {
            val currentUser = appPreferenceHelper.user
            val globalId = currentUser?.globalId ?: ""
            scannedText = barcodeToken

            // The type falls back to an empty string when null, and the token is sent trimmed.
            val request = TicketRequest(
                type.orEmpty(),
                barcodeToken.trim(),
                if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken.orEmpty() else appPreferenceHelper.userToken.orEmpty(),
                globalId
            )

            // When offline an error dialog is shown, while thrown exceptions are only logged.
            // Success returns through onBikeReleased.
            try {
                if (TimerUtils.isNetworkConnected(this)) {
                    presenter.removeBike(request)
                } else {
                    onError2(TimerUtils.createErrorMessage(this))
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
            }
        }
    }

    /**
     * Hides the flash button when the device has no flash, then configures the view, gives it a
     * white border and restarts it.
     */
    fun startScanner() {
        if (!ScannerUtils.hasFlash(binding.zXingScanner, this)) {
            binding.flashButton.visibility = View.GONE
        }

        ScannerUtils.setupScanner(binding.zXingScanner, this)
        binding.zXingScanner.setBorderColor(Color.WHITE)
        restartScanner()
    }

    /**
     * A null tag counts as off, so the first toggle turns the flash on. The icon shows the
     * opposite state: the off icon while the flash is on.
     */
    fun toggleFlash() {
        val tag = if (binding.flashButton.tag != null) {
            !(binding.flashButton.tag as Boolean)
        } else {
            true
        }

        binding.flashButton.tag = tag

        if (tag) {
            ScannerUtils.setFlashIfSupported(binding.zXingScanner, this, true)
            binding.flashButton.setImageResource(R.drawable.ic_flash_off_24)
        } else {
            ScannerUtils.setFlashIfSupported(binding.zXingScanner, this, false)
            binding.flashButton.setImageResource(R.drawable.ic_flash_on_24)
        }
    }

    /**
     * These fields are shared by every instance and outlive a recreated activity. isStandalone is
     * only set when there is an intent, so otherwise a value from an earlier launch stays in
     * effect.
     */
    companion object {
        var isStandalone = false
        var passCode = ""
        var scannedText = ""
        var number_null = false
    }
}
