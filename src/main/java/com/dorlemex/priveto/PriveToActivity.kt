/*
 * Runs a document capture or document upload screen, chosen by isUploadMode from the PriveTo
 * parameter that onCreate reads from the launching intent. onCreate applies the theme, sets up
 * analytics and crash reporting, starts a background preload, and picks a layout and a permission
 * path. Once permission is granted, initCaptureViewModel or initDocumentViewModel builds a view
 * model and binds it to the DetectionController instance through initController. If no instance
 * exists yet, an ActivityTask is started on a new thread instead. Results from the file picker
 * (123) and the preview screen (122, 121) come back through onActivityResult, which turns a picked
 * file into a local path for the controller's onFileSelected. onPause stops the controller's
 * timers, sensor listener and session, and finishWithResult stops crash reporting before it
 * dispatches the result.
 */
package com.dorlemex.priveto

import analytics.AnalyticsTracker
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import bundles.BundleUtils
import com.dorlemex.priveto.controller.utils.MessageStyle
import com.dorlemex.priveto.controller.utils.DocumentUtils
import com.dorlemex.priveto.input.PriveTo
import com.dorlemex.priveto.input.PriveToStep
import com.dorlemex.priveto.output.PriveToResult
import config.CaptureHelper
import config.SdkConfiguration
import crash.CrashReporter
import detection.ControllerCallback
import detection.ControllerTask
import detection.ControllerTimerTask
import detection.DetectionController
import detection.DetectionState
import detection.PreloadTask
import display.WindowUtils
import errors.GenericFailure
import errors.PermissionFailure
import model.properties.CafAppIdentifiedProperties as AppIdentifiedEvent
import caf.properties.CafDeviceIdentifiedProperties as DeviceIdentifiedEvent
import caf.properties.CafMemoryInfoProperties as MemoryInfoEvent
import model.properties.CafSDKConfigurationProperties as SdkConfigurationEvent
import app.backpress.FileUtils
import io.caf.sdk.common.analytics.util.CafAnalyticsUtil
import mode.CaptureMode
import androidx.core.content.ContextCompat
import preload.Preloader
import reporting.CrashReporters
import strings.StringDecryptor
import tasks.DispatchTask
import theme.ColorUtils
import tracking.AnalyticsEvent
import ui.ActivityClickListener
import ui.ActivityObserver
import app.detector.ui.ActivityTask
import app.detector.ui.DocumentDialogFragment as DetectorDialogFragment
import ui.PriveToHost
import ui.LoadingObserver
import app.detector.ui.UploadDocumentDialogFragment as StepDialogFragment
import app.detector.ui.LoadingDialogFragment as UploadFragment
import viewmodel.CaptureViewModel
import viewmodel.DocumentViewModel
import viewmodel.ViewModelFactory
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Timer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Holds the per-screen state that the controller works with: the parsed SDK parameter, one of two
 * view models, the dialog fragments and a local reference to the DetectionController instance.
 * finishWithPreview calls showStepDialog back through the controller's activity field, so the
 * public methods here are reached both from view clicks and through the controller.
 */
@Deprecated("This activity is deprecated.")
class PriveToActivity : AppCompatActivity(), PriveToHost {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Set only by initCaptureViewModel, so it stays null in upload mode. This is why the click
     * handlers reach it through safe calls.
     */
    var viewModel: CaptureViewModel? = null
    /**
     * Assigned only in initDocumentViewModel. Reading it, or the uploadViewModel getter, before
     * that call throws UninitializedPropertyAccessException.
     */
    lateinit var documentViewModel: DocumentViewModel
    /** The upload's state (the picked file) lives in the document view model. */
    val uploadViewModel: DocumentViewModel get() = documentViewModel

    /**
     * The three permission click handlers dismiss this with !!, so a click while it is null throws
     * a NullPointerException.
     */
    var dialog: AlertDialog? = null
    /**
     * Set by showStepDialog. uploadDocument and cancelPopupUpload both dismiss it with !!, so the
     * step dialog has to be shown before either of them runs.
     */
    var stepFragment: StepDialogFragment? = null
    /**
     * Set by initDocumentViewModel to a fresh fragment carrying the SDK parameter.
     * cancelPopupUpload dismisses it only while it is visible.
     */
    var loadingFragment: UploadFragment? = null

    /**
     * Filled at the very start of onCreate, which throws when the extra is absent. Every later !!
     * on this field relies on onCreate having succeeded.
     */
    var sdkParameter: PriveTo? = null

    /**
     * Stays null until initController copies DetectionController.instance into it. The only
     * callers of initController are the view model initializers and onActivityResult.
     */
    var controller: DetectionController? = null
    /**
     * Counts upload-mode permission denials. A value of 0 allows one more ActivityTask(this, 2),
     * and any later denial finishes the screen with a PermissionFailure.
     */
    var requestCount: Int = 0
    var uploadMode: Boolean = false
    /**
     * Becomes true only after a view model has been initialized. While it is false, onBackPressed
     * and onPause leave the controller untouched.
     */
    var started: Boolean = false
    /**
     * Generated once in onCreate from the token and user id, and handed to the crash reporter.
     */
    var sessionId: String? = null

    /**
     * Created in onCreate only while it is null. finishWithResult stops it and sets it back to
     * null, so stop runs at most once per reporter.
     */
    var crashHandler: CrashReporter? = null

    /**
     * The steps here run in a fixed order. The parameter is read first because the theme,
     * analytics, crash reporting, layout and mode checks all depend on it. setTheme comes before
     * super.onCreate and setContentView so that the theme applies to the inflated views.
     */
    @Synchronized
    override fun onCreate(savedInstanceState: Bundle?) {

        // The result is cast to PriveTo?. A missing extra gives null and triggers the
        // IllegalStateException, while an extra of another type fails the cast with
        // ClassCastException.
        sdkParameter = intent.getSerializableExtra(StringDecryptor.decrypt(-18730168711096L)) as PriveTo?
                ?: throw IllegalStateException(StringDecryptor.decrypt(-18803183155128L))

        setTheme(sdkParameter?.themeRes()!!)

        super.onCreate(savedInstanceState)

        // The same generated id goes to the AppOutlines static field, to sessionId, to the tracker
        // setup below and, through sessionId, to the crash reporter.
        val generatedSessionId = CafAnalyticsUtil.generateSessionId(sdkParameter!!.token(), sdkParameter!!.userId())
        android.support.v4.media.session.AppOutlines.detectorSessionId = generatedSessionId
        sessionId = generatedSessionId

        // The start event and all four track calls further down come after this setup, so the
        // setup has to stay ahead of them.
        AnalyticsTracker.setup(
            generatedSessionId,
            sdkParameter!!.token(),
            sdkParameter!!.analyticsConfig(),
            sdkParameter!!.analyticsOptions,
            sdkParameter!!.environment().toString(),
            sdkParameter!!.userId(),
            StringDecryptor.decrypt(-19151075506104L),
            StringDecryptor.decrypt(-19224089950136L)
        )

        val sharedPrefsName = StringDecryptor.decrypt(-19254154721208L)
        // The lock is the AnalyticsTracker class object, and the same lock guards
        // logPermissionsEvent later. If the dispatcher is null, the safe call skips the start
        // event.
        synchronized(AnalyticsTracker::class.java) {
            AnalyticsTracker.dispatcher?.logStartSdkEvent(this, sharedPrefsName)
        }

        // The reporter receives the application's filesDir path, the session id and the same SDK
        // settings that were given to the tracker.
        if (crashHandler == null) {
            crashHandler = CrashReporters.create(
                getApplicationContext().filesDir.path,
                sessionId,
                sdkParameter!!.analyticsConfig(),
                sdkParameter!!.environment().toString(),
                sdkParameter!!.token(),
                sdkParameter!!.userId(),
                StringDecryptor.decrypt(-19331464132536L),
                StringDecryptor.decrypt(-19404478576568L)
            )
        }

        // totalMemory and freeMemory are byte counts taken from the current JVM heap. They are
        // sent as decimal strings, and the last two event fields are null.
        val rtInfo = Runtime.getRuntime()
        rtInfo.maxMemory()
        val totalMemory = rtInfo.totalMemory()
        val freeMemory = rtInfo.freeMemory()

        AnalyticsTracker.track(
            AnalyticsEvent.MEMORY_INFO,
            MemoryInfoEvent(
                freeMemory.toString(),
                totalMemory.toString(),
                null,
                null
            )
        )

        val configValues = SdkConfiguration(this, sdkParameter!!.token(), sdkParameter!!.userId())

        AnalyticsTracker.track(
            AnalyticsEvent.SDK_CONFIGURATION,
            SdkConfigurationEvent(
                StringDecryptor.decrypt(-19434543347640L),
                configValues,
                null
            )
        )

        // Settings.Secure.getString can return null. That value is passed on into the
        // DEVICE_IDENTIFIED event unchanged.
        val androidId = Settings.Secure.getString(getContentResolver(), StringDecryptor.decrypt(-19468903086008L))
        AnalyticsTracker.track(
            AnalyticsEvent.DEVICE_IDENTIFIED,
            DeviceIdentifiedEvent(androidId)
        )

        // The label comes from the application info. If the package cannot be found, the version
        // falls back to a fixed string. versionName itself can be null, which is why appVersion is
        // declared as String?.
        val applicationName: String = applicationInfo.loadLabel(packageManager).toString()
        var appVersion: String?
        try {
            appVersion = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            appVersion = StringDecryptor.decrypt(-19516147726264L)
        }

        AnalyticsTracker.track(
            AnalyticsEvent.APP_IDENTIFIED,
            AppIdentifiedEvent(applicationName, appVersion)
        )

        // Starts the background preload once, recreating the executor when needed
        val preloader = Preloader.getInstance()
        // PreloadTask receives the application context, not this activity.
        val context = applicationContext
        if (!preloader.loaded) {
            // An ExecutorService that has been shut down rejects new tasks. In that case, or when
            // no executor exists, a new single-thread executor is stored before execute is called.
            val executor = preloader.executor as ExecutorService?
            if (executor == null || executor.isShutdown) {
                preloader.executor = Executors.newSingleThreadExecutor()
            }
            (preloader.executor as ExecutorService).execute(PreloadTask(3, preloader, context))
        }

        // Upload mode inflates its own layout. The background colour is applied only when
        // colorConfiguration and backgroundColor are both non-null and the string is non-empty;
        // otherwise the layout keeps its own background.
        if (isUploadMode()) {
            setContentView(R.layout.activity_document_detector)
            sdkParameter?.let { sdkParameter ->
                sdkParameter.colorConfiguration?.let { layout ->
                    layout.backgroundColor?.let {
                        if (it.isNotEmpty()) {
                            val constraintLayout: ConstraintLayout = findViewById(R.id.activity_document_detector_layout)
                            constraintLayout.setBackgroundColor(
                                ColorUtils.parseColor(layout.backgroundColor!!)
                            )
                        }
                    }
                }

            }
        } else {
            // Capture mode inflates the layout resource named by the parameter.
            setContentView(sdkParameter?.layoutRes()!!)
        }

        // In upload mode the permission is checked only below API 33 (TIRAMISU). On API 33 and
        // later the code goes straight to initDocumentViewModel. Capture mode checks its
        // permission on every version.
        if (isUploadMode()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    this,
                    StringDecryptor.decrypt(-19662176614328L)
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // A finishing activity returns without posting the task. started stays false in
                // this case as well.
                if (isFinishing) {
                    return
                }
                // The method returns before started is set. From here, only a granted result in
                // onRequestPermissionsResult sets it.
                runOnUiThread(ActivityTask(this, 1))
                return
            }
            if (!isUploadMode()) {
                initCaptureViewModel()
            } else {
                initDocumentViewModel()
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    StringDecryptor.decrypt(-19550507464632L)
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The request uses code 2323. Returning here leaves started false until the
                // permission result arrives.
                requestPermissions()
                return
            }
            if (!isUploadMode()) {
                initCaptureViewModel()
            } else {
                initDocumentViewModel()
            }
        }
        started = true
    }

    /**
     * The close callback runs first; in capture mode initCaptureViewModel sets it to
     * ControllerCallback(controller, 0). The screen then reports RESULT_CANCELED, releases the
     * DetectionController instance and finishes.
     */
    fun onCloseClick(view: View) {
        viewModel?.closeCallback?.call()
        setResult(RESULT_CANCELED)
        DetectionController.release()
        finish()
    }

    /**
     * Does nothing when viewModel or its action callback is null, for example in upload mode.
     */
    fun onActionClick(view: View) {
        viewModel?.actionCallback?.call()
    }

    /**
     * Configures the window before the system permission prompt is requested, then closes the
     * explanation dialog.
     */
    fun onRequestPermissionClick(view: View) {
        WindowUtils.configure(window)
        requestPermissions()
        dialog!!.dismiss()
    }

    /**
     * Closes the dialog and ends the screen without setting a result, after releasing the
     * controller instance.
     */
    fun onDenyPermissionClick(view: View) {
        dialog!!.dismiss()
        DetectionController.release()
        finish()
    }

    /**
     * Does the same as onRequestPermissionClick; both handlers request permission and dismiss the
     * dialog.
     */
    fun onAllowPermissionClick(view: View) {
        WindowUtils.configure(window)
        requestPermissions()
        dialog!!.dismiss()
    }

    /**
     * Resets the controller before the dialogs are torn down. The loading fragment is dismissed
     * only while it is visible, and the step fragment is dismissed unconditionally with !!.
     */
    fun cancelPopupUpload(view: View) {
        controller?.reset()
        val fragment: Fragment? = loadingFragment
        if (fragment != null && fragment.isVisible) {
            loadingFragment!!.dismiss()
        }
        stepFragment!!.dismiss()
        DetectionController.release()
        finish()
    }

    /**
     * An explicit mode always wins. Only a null mode falls back to uploadSettings().enabled. For
     * example, mode null with enabled true gives UPLOAD and returns true, while mode CAPTURE with
     * enabled true returns false.
     */
    fun isUploadMode(): Boolean {
        val parameter = sdkParameter!!
        var mode = parameter.mode
        if (mode == null) {
            mode = if (parameter.uploadSettings().enabled) {
                CaptureMode.UPLOAD
            } else {
                CaptureMode.CAPTURE
            }
        }
        return mode == CaptureMode.UPLOAD
    }

    /**
     * Both branches use request code 2323, which is the only code that onRequestPermissionsResult
     * handles. In upload mode on API 33 and later nothing is requested, so no result callback
     * follows.
     */
    fun requestPermissions() {
        if (isUploadMode()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, arrayOf(StringDecryptor.decrypt(-19838270273464L)), 2323)
            }
            return
        }
        ActivityCompat.requestPermissions(this, arrayOf(StringDecryptor.decrypt(-20014363932600L)), 2323)
    }

    /**
     * Only the first entry of grantResults decides the outcome. An empty array, which Android
     * delivers when the request is interrupted, matches none of the branches, so started stays
     * false.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            2323 -> {
                synchronized(AnalyticsTracker::class.java) {
                    AnalyticsTracker.dispatcher?.logPermissionsEvent(permissions, grantResults)
                }

                if (grantResults.isNotEmpty()) {
                    // A grant initializes the view model that matches the mode and marks the
                    // screen as started.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (isUploadMode()) {
                            initDocumentViewModel()
                        } else {
                            initCaptureViewModel()
                        }
                        started = true
                    } else {
                        // Upload mode tolerates one denial. With requestCount at 0,
                        // ActivityTask(this, 2) runs and the count becomes 1. The next denial
                        // finishes the screen with a PermissionFailure naming permissions[0].
                        if (isUploadMode()) {
                            if (requestCount < 1) {
                                // The count goes up even when the task is skipped because the
                                // activity is finishing.
                                if (!isFinishing) {
                                    runOnUiThread(ActivityTask(this, 2))
                                }
                                requestCount += 1
                            } else {

                                finishWithResult(
                                    PriveToResult(
                                        PermissionFailure(permissions[0])
                                    )
                                )
                            }
                        } else {
                            // Capture mode finishes on the first denial.
                            finishWithResult(
                                PriveToResult(
                                    PermissionFailure(permissions[0])
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Every result path here needs a controller. With neither a local reference nor an instance,
     * the screen fails with a generic error. When an instance exists but is not yet bound,
     * initController binds it first.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (controller == null && !DetectionController.hasInstance()) {
            finishWithResult(
                PriveToResult(
                    GenericFailure(getString(R.string.unknown_error))
                )
            )
            return
        } else if (controller == null) {
            initController()
        }

        // Applies only to capture mode, where initCaptureViewModel has set viewModel, so the !!
        // holds on this path.
        if ((requestCode == 122 || requestCode == 121) && resultCode == RESULT_CANCELED && !isUploadMode()) {
            viewModel!!.processing.postValue(false)
        }

        // Code 122 is the one openPreview starts with. In upload mode, code 121 ends the preview
        // through finishWithPreview and skips the capture restart below.
        if (requestCode == 122 || requestCode == 121) {
            if (isUploadMode() && requestCode == 121) {
                finishWithPreview()
                return
            }
            // Restarts the capture for the current step
            val detectionController = controller!!
            val accepted = resultCode == RESULT_OK
            // Only the first capture stage's timeout is used. When it is non-null,
            // ControllerTimerTask(controller, 1) runs once after that many milliseconds, and its
            // Timer is stored as stageTimer so that onPause can cancel it.
            detectionController.retries = 0
            val stage = detectionController.captureStages[0]
            if (stage.timeout() != null) {
                val timer = Timer()
                detectionController.stageTimer = timer
                timer.schedule(ControllerTimerTask(detectionController, 1), stage.timeout()!!)
            }
            detectionController.showMessage(StringDecryptor.decrypt(-13224020637624L), MessageStyle.NORMAL, null)
            detectionController.state = DetectionState.CAPTURING
            // The camera, stopped while the preview screen covered this one, starts again
            detectionController.captureHelper?.start()
            // Detection and miss counters start again from zero. The postValue calls deliver
            // detecting true and captured false on the main thread.
            detectionController.detections = 0
            detectionController.misses = 0
            detectionController.captureViewModel?.detecting?.postValue(true)
            detectionController.captureViewModel?.captured?.postValue(false)
            // An accepted preview processes the document type of the last result. When there is no
            // last result, it uses the name of the current step's document.
            if (accepted) {
                val lastResult = detectionController.lastResult
                detectionController.processDocument(
                    if (lastResult != null) {
                        lastResult.documentType
                    } else {
                        detectionController.steps[detectionController.currentStepIndex].getDocument().name
                    }
                )
            } else {
                // A rejected preview clears the current step's image slot and closes the session,
                // and capture continues for the same step.
                detectionController.results.getImages()[detectionController.currentStepIndex] = null
                detectionController.session?.close()
            }
        }

        // Code 123 comes from uploadDocument. A cancelled picker releases the controller and
        // finishes without calling setResult.
        if (requestCode == 123 && resultCode == RESULT_CANCELED) {
            DetectionController.release()
            finish()
        }

        if (requestCode == 123 && resultCode == RESULT_OK && data != null) {
            val uri: Uri? = data.data

            val mime = MimeTypeMap.getSingleton()
            // The extension is looked up from the MIME type that the content resolver reports. It
            // is null when the type is unknown, and it is passed on as it is.
            val fileExtension = mime.getExtensionFromMimeType(contentResolver.getType(uri!!))

            var filePath: String? = null
            // On Android Q and later, the picked content is copied into the cache folder and its
            // absolute path is passed on. The method always returns here. After an IOException,
            // onFileSelected is not called and the screen finishes with a generic failure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    // This default name is kept unless the query returns a cursor. When a cursor
                    // comes back, the name is read from the column looked up on the first row.
                    var filename = StringDecryptor.decrypt(-11506033719224L)
                    val cursor = contentResolver.query(uri, null, null, null, null)
                    if (cursor != null) {
                        val nameIndex = cursor.getColumnIndex(StringDecryptor.decrypt(-11510328686520L))
                        cursor.moveToFirst()
                        filename = cursor.getString(nameIndex)
                        cursor.close()
                    }

                    // Only the last path segment is used so the copy stays inside the cache folder
                    val file = File(cacheDir, File(filename).name)

                    val parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r", null)
                    parcelFileDescriptor!!.use {
                        FileInputStream(parcelFileDescriptor.fileDescriptor).use { fileInputStream ->
                            FileOutputStream(file).use { fileOutputStream ->
                                FileUtils.copy(fileInputStream, fileOutputStream)
                            }
                        }
                    }

                    // The size is given in whole KiB using integer division. For example, 2,500
                    // bytes gives 2, and any file under 1,024 bytes gives 0.
                    val size = (file.length() / 1024).toString().toInt()
                    controller!!.onFileSelected(file.absolutePath, size, fileExtension)

                } catch (e: IOException) {
                    e.printStackTrace()
                    finishWithResult(
                        PriveToResult(
                            GenericFailure(getString(R.string.unknown_error))
                        )
                    )
                }
                return
            } else if (DocumentsContract.isDocumentUri(this, uri)) {
                if (StringDecryptor.decrypt(-11570458228664L) == uri.authority) {
                    val id = DocumentsContract.getDocumentId(uri)
                    // The document id is split into a type and the rest, and the id must produce
                    // at least two parts, otherwise split[1] throws IndexOutOfBoundsException. The
                    // rest is appended to a fixed prefix.
                    val split = id.split(Regex(StringDecryptor.decrypt(-9616248108984L))).dropLastWhile { it.isEmpty() }
                    val type = split[0]
                    val path = StringDecryptor.decrypt(-10561140914104L) + split[1]
                    var result = StringDecryptor.decrypt(-10569730848696L)

                    var exists = false
                    // The external storage directory is tried only when the type matches.
                    // Otherwise, or when that file is missing, two environment variable bases are
                    // tried in turn.
                    if (StringDecryptor.decrypt(-10574025815992L).equals(type, ignoreCase = true)) {
                        result = Environment.getExternalStorageDirectory().toString() + path
                        exists = File(result).exists()
                    }
                    if (!exists) {
                        result = System.getenv(StringDecryptor.decrypt(-10608385554360L)) + path
                        if (!File(result).exists()) {
                            result = System.getenv(StringDecryptor.decrypt(-10685694965688L)) + path
                            File(result).exists()
                        }
                    }
                    // filePath takes the candidate only when it differs from the string compared
                    // here. Otherwise filePath stays null, and the null check below ends the
                    // screen.
                    if (result != StringDecryptor.decrypt(-9624838043576L)) {
                        filePath = result
                    }
                } else if (StringDecryptor.decrypt(-11733666985912L) == uri.authority) {
                    // A single column is queried. When the first row exists, its value is joined
                    // to the external storage directory, and the finally block closes the cursor
                    // even if the query throws.
                    var cursor: Cursor? = null
                    var queriedPath: String? = null
                    val projection = arrayOf(StringDecryptor.decrypt(-9629133010872L))
                    try {
                        cursor = contentResolver.query(
                            uri,
                            projection,
                            null,
                            null,
                            null
                        )
                        if (cursor != null && cursor.moveToFirst()) {
                            val value = cursor.getString(0)
                            queriedPath = Environment.getExternalStorageDirectory().toString() +
                                    StringDecryptor.decrypt(-9689262553016L) + value
                        }
                    } finally {
                        cursor?.close()
                    }

                    if (!TextUtils.isEmpty(queriedPath)) {
                        filePath = queriedPath
                    } else {
                        // When the query gives no path, the document id is used. An id that starts
                        // with the prefix is rewritten by one regex replacement. Any other id is
                        // parsed as a Long and looked up under the first of the two content URI
                        // prefixes.
                        val id = DocumentsContract.getDocumentId(uri)
                        if (!TextUtils.isEmpty(id)) {
                            filePath = if (id.startsWith(StringDecryptor.decrypt(-9736507193272L))) {
                                id.replaceFirst(
                                    Regex(StringDecryptor.decrypt(-9757982029752L)),
                                    StringDecryptor.decrypt(-9779456866232L)
                                )
                            } else {
                                val contentUriPrefix = arrayOf(
                                    StringDecryptor.decrypt(-9783751833528L),
                                    StringDecryptor.decrypt(-9942665623480L)
                                )[0]
                                try {
                                    val contentUri: Uri = ContentUris.withAppendedId(Uri.parse(contentUriPrefix), java.lang.Long.valueOf(id))
                                    DocumentUtils.queryStringColumn(this, contentUri, null, null)
                                } catch (e: NumberFormatException) {
                                    uri.path!!
                                        .replaceFirst(
                                            Regex(StringDecryptor.decrypt(-10084399544248L)),
                                            StringDecryptor.decrypt(-10153119020984L)
                                        )
                                        .replaceFirst(
                                            Regex(StringDecryptor.decrypt(-10157413988280L)),
                                            StringDecryptor.decrypt(-10183183792056L)
                                        )
                                }

                            }
                        }
                    }
                } else if (StringDecryptor.decrypt(-11914055612344L) == uri.authority) {
                    // The type part of the id selects the MediaStore images, video or audio
                    // collection, and any other type falls back to FileUtils.getContentUri. The
                    // rest of the id is the selection argument.
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(Regex(StringDecryptor.decrypt(-10393637189560L))).dropLastWhile { it.isEmpty() }
                    val type = split[0]

                    val contentUri: Uri = when {
                        StringDecryptor.decrypt(-10402227124152L) == type -> {
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        }
                        StringDecryptor.decrypt(-10427996927928L) == type -> {
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        }
                        StringDecryptor.decrypt(-10453766731704L) == type -> {
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        else -> {
                            FileUtils.getContentUri(uri, this)
                        }
                    }
                    val selection = StringDecryptor.decrypt(-10479536535480L)
                    val selectionArgs = arrayOf(split[1])
                    filePath = DocumentUtils.queryStringColumn(this, contentUri, selection, selectionArgs)
                } else if (StringDecryptor.decrypt(-12244768094136L) == uri.authority ||
                    StringDecryptor.decrypt(-12403681884088L) == uri.authority
                ) {
                    // For these two authorities the content is copied into a cache file, and that
                    // file's path is used.
                    filePath = DocumentUtils.copyUriToCacheFile(uri, this)
                }
            } else if (StringDecryptor.decrypt(-10505306339256L).equals(uri.scheme, ignoreCase = true)) {
                filePath = if (StringDecryptor.decrypt(-12077264369592L) == uri.authority) {
                    uri.lastPathSegment
                } else if (
                    StringDecryptor.decrypt(-12244768094136L) == uri.authority ||
                    StringDecryptor.decrypt(-12403681884088L) == uri.authority
                ) {
                    DocumentUtils.copyUriToCacheFile(uri, this)
                } else {
                    DocumentUtils.queryStringColumn(this, uri, null, null)
                }
            } else if (StringDecryptor.decrypt(-10539666077624L).equals(uri.scheme, ignoreCase = true)) {
                // For this scheme the URI's path is used directly.
                filePath = uri.path
            }

            // Every branch that cannot resolve a path reaches this point with null and ends the
            // screen with a generic failure.
            if (filePath == null) {
                finishWithResult(
                    PriveToResult(
                        GenericFailure(getString(R.string.unknown_error))
                    )
                )
                return
            }
            // File.length returns 0 for a missing file, so such a path is reported with size 0.
            val size = (File(filePath!!).length() / 1024).toString().toInt()
            controller!!.onFileSelected(filePath, size, fileExtension)
        }
    }

    /**
     * super.onBackPressed runs first. The controller sees the back press only after a view model
     * has been initialized.
     */
    @Synchronized
    override fun onBackPressed() {
        super.onBackPressed()
        if (started) {
            controller?.handleBack(null)
        }
    }

    /**
     * Work is stopped only for a started screen whose controller exists, has not completed, and is
     * not configured as persistent. Stopping means unregistering the sensor listener when it has
     * checks, marking the state PAUSED, dropping pending handler messages, stopping the preview,
     * cancelling and purging the timers, and closing the session. super.onPause runs last.
     */
    override fun onPause() {
        if (started) {
            val detectionController = controller
            if (detectionController != null &&
                !detectionController.isCompleted() &&
                !detectionController.config.getOptions().isPersistent()
            ) {
                val sensorMonitor = detectionController.sensorMonitor
                if (sensorMonitor != null && sensorMonitor.checks.size > 0) {
                    sensorMonitor.sensorManager.unregisterListener(sensorMonitor.listener)
                }
                detectionController.state = DetectionState.PAUSED
                detectionController.handler.removeCallbacksAndMessages(null)
                detectionController.stopPreview()
                val timeoutTimer = detectionController.timeoutTimer
                if (timeoutTimer != null) {
                    timeoutTimer.cancel()
                    timeoutTimer.purge()
                    detectionController.timeoutTimer = null
                }
                detectionController.timeoutActive = false
                val stageTimer = detectionController.stageTimer
                if (stageTimer != null) {
                    stageTimer.cancel()
                    stageTimer.purge()
                }
                val remainingTimer = detectionController.timeoutTimer
                if (remainingTimer != null) {
                    remainingTimer.cancel()
                    remainingTimer.purge()
                    detectionController.timeoutTimer = null
                }
                detectionController.timeoutActive = false
                val session = detectionController.session
                if (session != null) {
                    session.close()
                    detectionController.session = null
                }
            }
        }
        super.onPause()
    }

    /**
     * Returns early once the activity is finishing. The crash reporter is stopped and cleared
     * before DispatchTask(15, this, result) is posted to the UI thread.
     */
    fun finishWithResult(result: PriveToResult) {
        if (isFinishing) {
            return
        }
        val reporter = crashHandler
        if (reporter != null) {
            reporter.stop()
            crashHandler = null
        }
        runOnUiThread(DispatchTask(15, this, result))
    }

    /**
     * The view model is scoped to this activity and receives the configured loading message. The
     * four loading views share one tint and are driven together by a LoadingObserver.
     */
    fun initCaptureViewModel() {
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                application,
                getString(sdkParameter!!.textSettings().loadingMessage)
            )
        )[CaptureViewModel::class.java]

        val progressBar: ProgressBar = findViewById(R.id.progress_bar)
        ColorUtils.tint(progressBar, 2131100336)

        val textView: TextView = findViewById(R.id.text_view)
        ColorUtils.tint(textView, 2131100336)

        val imageView: ImageView = findViewById(R.id.image_view)
        ColorUtils.tint(imageView, 2131100336)

        val textView2: TextView = findViewById(R.id.text_view_2)
        ColorUtils.tint(textView2, 2131100336)

        viewModel?.loadingState?.observe(
            this,
            LoadingObserver(
                progressBar,
                textView,
                imageView,
                textView2
            )
        )
        viewModel?.apply {
            // Each LiveData gets an ActivityObserver with its own code from 0 to 9, and the back
            // and help buttons get click listener codes 2 and 3.
            instructionText.observe(this@PriveToActivity, ActivityObserver(this@PriveToActivity, 5))
            alertText.observe(this@PriveToActivity, ActivityObserver(this@PriveToActivity, 6))
        }

        viewModel?.apply {
            maskVisible.observe(this@PriveToActivity, ActivityObserver(this@PriveToActivity, 3))
            guideVisible.observe(this@PriveToActivity, ActivityObserver(this@PriveToActivity, 4))
        }
        viewModel?.apply {
            errorMessage.observe(this@PriveToActivity, ActivityObserver(this@PriveToActivity, 7))
            feedbackMessage.observe(this@PriveToActivity, ActivityObserver(this@PriveToActivity, 8))
        }

        viewModel?.apply {
            orientationHint.observe(this@PriveToActivity, ActivityObserver(this@PriveToActivity, 9))
            captureEnabled.observe(this@PriveToActivity, ActivityObserver(this@PriveToActivity, 0))
        }
        viewModel?.apply {
            previewImage.observe(this@PriveToActivity, ActivityObserver(this@PriveToActivity, 1))
            stepTitle.observe(this@PriveToActivity, ActivityObserver(this@PriveToActivity, 2))
        }

        findViewById<View>(R.id.back_button).setOnClickListener(ActivityClickListener(this, 2))
        findViewById<View>(R.id.help_button).setOnClickListener(ActivityClickListener(this, 3))

        // With an existing instance, the controller is bound first. The view model and its close
        // and action callbacks are swapped in under the controller's lock, and only when the
        // controller holds a different view model. Without an instance, ActivityTask(this, 3) runs
        // on a new thread.
        if (DetectionController.hasInstance()) {
            initController()
            val detectionController = controller!!
            val captureViewModel = viewModel
            synchronized(detectionController) {
                if (detectionController.captureViewModel !== captureViewModel) {
                    detectionController.captureViewModel = captureViewModel
                    captureViewModel!!.closeCallback = ControllerCallback(detectionController, 0)
                    captureViewModel.actionCallback = ControllerCallback(detectionController, 1)
                }
            }
        } else {
            Thread(ActivityTask(this, 3)).start()
        }
    }

    /**
     * The picker intent takes its action from the upload settings. It carries the MIME types of
     * the configured file formats, in the same order as fileFormats, as a string array extra. The
     * request code 123 is the one handled by onActivityResult, and the step dialog is dismissed
     * after the picker starts.
     */
    fun uploadDocument(view: View) {
        val intent = Intent(sdkParameter!!.uploadSettings().intentAction)
        intent.type = StringDecryptor.decrypt(-20456745564088L)
        val extraName = StringDecryptor.decrypt(-20473925433272L)
        val fileFormats = sdkParameter!!.uploadSettings().fileFormats
        val mimeTypes = arrayOfNulls<String>(fileFormats.size)
        for (i in fileFormats.indices) {
            mimeTypes[i] = fileFormats[i].mimeType
        }
        intent.putExtra(extraName, mimeTypes)
        startActivityForResult(intent, 123)
        stepFragment!!.dismiss()
    }

    /**
     * The loading fragment is created here but not shown. The binding follows
     * initCaptureViewModel: under the controller's lock the view model is swapped only if it
     * differs, and ControllerTask(controller, 9) is posted to the controller's activity. Without
     * an instance, ActivityTask(this, 0) runs on a new thread.
     */
    fun initDocumentViewModel() {
        this.documentViewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                application
            )
        )[DocumentViewModel::class.java]

        val uploadFragment = UploadFragment()
        uploadFragment.arguments = BundleUtils.bundleOf(
            arrayOf(
                "ARG_SDK_PARAM" to sdkParameter
            )
        )
        loadingFragment = uploadFragment

        if (DetectionController.hasInstance()) {
            initController()
            val detectionController = controller!!
            val uploadViewModel = documentViewModel
            synchronized(detectionController) {
                if (detectionController.documentViewModel !== uploadViewModel) {
                    detectionController.documentViewModel = uploadViewModel
                    detectionController.activity.runOnUiThread(ControllerTask(detectionController, 9))
                }
            }
        } else {
            Thread(ActivityTask(this, 0)).start()
        }
    }

    /**
     * Does nothing once controller is set. The instance is read under the class lock. Rebinding
     * happens under the instance lock and only when the instance points at another activity.
     */
    fun initController() {
        if (controller == null) {
            val instance = synchronized(DetectionController::class.java) {
                DetectionController.instance
            }
            controller = instance
            // Binds the shared controller to this activity and restarts its scheduled work
            synchronized(instance) {
                if (instance.activity !== this) {
                    // activity is reassigned before the observers are removed, so both removals
                    // use this activity as the lifecycle owner.
                    instance.activity = this
                    val uploadViewModel = instance.documentViewModel
                    if (uploadViewModel != null) {
                        uploadViewModel.uploadState.removeObservers(this)
                        uploadViewModel.uploadProgress.removeObservers(instance.activity)
                    }
                    // After the reset, the CaptureHelper is rebuilt for the new activity.
                    // ControllerTask(instance, 10) is scheduled with one second before its first
                    // run and one second between the end of one run and the start of the next.
                    // Capture starts again only if the instance has not completed.
                    instance.reset()
                    instance.captureHelper = CaptureHelper(instance.config, instance.activity, instance.listener)
                    instance.scheduledTask = instance.scheduler.scheduleWithFixedDelay(
                        ControllerTask(instance, 10),
                        1L,
                        1L,
                        TimeUnit.SECONDS
                    )
                    if (!instance.isCompleted()) {
                        instance.startCapture()
                    }
                }
            }
        }
    }

    /**
     * Skips the dialog while the activity is finishing. The fragment receives the step and the SDK
     * parameter as arguments and is not stored.
     */
    fun showDetectorDialog(step: PriveToStep) {
        if (isFinishing) {
            return
        }

        val sdkParameter = sdkParameter
        val dialog = DetectorDialogFragment()
        dialog.arguments = BundleUtils.bundleOf(
            arrayOf(
                "ARG_STEP" to step,
                "ARG_SDK_PARAM" to sdkParameter
            )
        )

        dialog.show(supportFragmentManager, StringDecryptor.decrypt(-20126033082296L))
    }

    /**
     * Skips the dialog while the activity is finishing. The fragment is kept in stepFragment so
     * that uploadDocument and cancelPopupUpload can dismiss it later.
     */
    fun showStepDialog(step: PriveToStep) {

        if (isFinishing) {
            return
        }
        val sdkParameter = sdkParameter
        val dialog = StepDialogFragment()
        dialog.arguments = BundleUtils.bundleOf(
            arrayOf(
                "ARG_STEP" to step,
                "ARG_SDK_PARAM" to sdkParameter
            )
        )

        stepFragment = dialog
        stepFragment!!.show(supportFragmentManager, StringDecryptor.decrypt(-20237702231992L))
    }

    /**
     * The file path and the SDK parameter are sent as extras. The result comes back under code
     * 122, which onActivityResult uses to restart capture.
     */
    fun openPreview(filePath: String) {
        val sdkParameter = sdkParameter
        val intent = Intent(this, PreviewActivity::class.java)
        intent.putExtra(StringDecryptor.decrypt(-1614724036536L), filePath)
        intent.putExtra(StringDecryptor.decrypt(-2027040896952L), sdkParameter)

        startActivityForResult(intent, 122)
    }

    /**
     * Shows the step dialog for the controller's current step again. It then clears the document,
     * URI and name values, resets the loading and error flags, cleans the view model and clears
     * isUploading. Both blocks act on the same documentViewModel property.
     */
    fun finishWithPreview() {
        val detectionController = controller!!
        detectionController.activity.showStepDialog(detectionController.steps[detectionController.currentStepIndex])
        val uploadViewModel = detectionController.documentViewModel
        if (uploadViewModel != null) {
            uploadViewModel.document.postValue(null)
            uploadViewModel.isLoading.postValue(false)
            uploadViewModel.hasError.postValue(false)
            uploadViewModel.documentUri.postValue(null)
            uploadViewModel.documentName.postValue(null)
        }
        val currentViewModel = detectionController.documentViewModel
        if (currentViewModel != null) {
            currentViewModel.clean()
            currentViewModel.isUploading.postValue(false)
        }
    }

}
