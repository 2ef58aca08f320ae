package com.jallelor.sdk.core.defaults

import android.Manifest
import android.os.Bundle
import android.os.Vibrator
import android.util.Size
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.error2.CameraFacing
import app.error2.Orientation
import com.jallelor.sdk.R
import com.jallelor.sdk.api.exception.CameraPermissionException
import com.jallelor.sdk.core.flags.ViewSession
import com.jallelor.sdk.core.flow3.CaptureParts
import com.jallelor.sdk.core.implements_.ConfigFlag
import com.jallelor.sdk.core.render.CameraGLView
import com.jallelor.sdk.core.state.AnimationBase
import com.jallelor.sdk.core.state.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * The capture screen of a streaming session: the camera's GL view with the face outline and the
 * prompts, started by [ActivityLauncher] in one of its orientation subclasses. It shows the
 * session handed over through [AUDIO_CONFIG], plays the session's updates and tells the session
 * how the capture ended ([Result2]).
 */
open class SessionActivity : AppCompatActivity(), CoroutineScope {

    /** Ends the screen's coroutines when the screen goes. */
    val job = SupervisorJob()
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    /** The session this screen shows. */
    lateinit var faceResult: ViewSession

    /** The camera's GL view; it also asks for the camera permission through this screen. */
    lateinit var permissionHost: CameraGLView

    /** The orientation this screen runs in; each orientation subclass gives its own. */
    open val nativeBridge: Orientation
        get() = Orientation.PORTRAIT

    /** The header is shown until the session's first step; the footer once the capture is done. */
    private val headerView = MutableStateFlow(true)
    private val footerView = MutableStateFlow(false)

    /** Set once the session has been told how the capture ended. */
    private var stopped = false

    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a session handed over there is nothing to show.
        val session = SessionHolder.session ?: run { finish(); return }
        faceResult = session
        setContentView(R.layout.jallelor_camera_overlay)
        permissionHost = findViewById(R.id.jallelor_overlay_view)
        val listener = ResultListener(this)
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), listener)
        permissionHost.setPermissionsDelegate(listener)
        permissionHost.setUiStrategy(session)
        // The GL view shows the session's camera: on its GL thread it makes the preview texture,
        // which goes to the camera (mirrored for the front camera).
        (session as? CaptureParts.Screen)?.let { screen ->
            permissionHost.queueEvent {
                permissionHost.setupRenderer(screen.camera, screen.timeout, nativeBridge, screen.timeout.cameraFacing == CameraFacing.FRONT)
            }
        }
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this))
        launch { ScopedTaskLambda(this@SessionActivity).invoke(this) }
        launch { SessionCollectionLambda(this@SessionActivity).invoke(this) }
        launch(block = sessionLoop())
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    /** Plays the session's updates on this screen: its inbound updates and its labels. */
    fun attachListener(scope: CoroutineScope) {
        scope.launch { with(ObserveInbound(this@SessionActivity)) { observe() } }
        scope.launch { LabelsBlock(this@SessionActivity).invoke(this) }
    }

    fun findHeaderView(): MutableStateFlow<Boolean> = headerView

    /** The SDK's debug settings: while they are on, the session's labels are shown. */
    fun findConfig(): ConfigFlag = ConfigFlag(this)

    fun findFooterView(): MutableStateFlow<Boolean> = footerView

    /** Shows the session's steps: the header goes once the first step arrives. */
    fun processSteps(updates: List<AnimationBase>) {
        headerView.value = false
        // A flash colour of the flash step fills the screen over the camera's view until the next one.
        updates.filterIsInstance<AnimationBase.Bitmapped.GpaFlashWithColor>().lastOrNull()?.let {
            findViewById<View>(R.id.jallelor_overlay_frame).setBackgroundColor(it.color)
        }
        // The face guide's feedback: its blur follows the face's progress; a found face and a completed capture vibrate.
        updates.filterIsInstance<AnimationBase.Change.BlurProgress>().lastOrNull()?.let { permissionHost.setInnerBlurProgress(it.progress) }
        if (updates.any { it is AnimationBase.Effect.VibrateCommand }) {
            @Suppress("DEPRECATION") (getSystemService(VIBRATOR_SERVICE) as? Vibrator)?.vibrate(VIBRATION_MS)
        }
        permissionHost.tickAnimation()
    }

    fun setProgressAlpha(amount: Float) {
        findViewById<View>(R.id.jallelor_face_overlay).alpha = amount
    }

    /** The capture is done: the session hears it succeeded and the screen closes. */
    fun notifyStop() {
        if (stopped) return
        stopped = true
        launch {
            faceResult.outbound.emit(Result2.Success)
            CompletionLambda(this@SessionActivity).invoke(this)
        }
    }

    /** Ends the capture with [result] and closes the screen. */
    private fun end(result: Result2) {
        if (stopped) return
        stopped = true
        launch {
            faceResult.outbound.emit(result)
            finish()
        }
    }

    private suspend fun CoroutineScope.collectSigner() {
        // Throws UninitializedPropertyAccessException if faceResult was never assigned before this
        // runs.
        faceResult
            .signer
            .collect {
            }
    }

    companion object {
        /** How long a feedback vibration lasts (ms). */
        const val VIBRATION_MS = 100L

        @JvmStatic
        fun getFaceResult(activity: SessionActivity): ViewSession? =
            if (activity::faceResult.isInitialized) activity.faceResult else null

        @JvmStatic
        fun bodyObject(activity: SessionActivity): ViewSession? = getFaceResult(activity)

        @JvmStatic
        fun findHeaderView(activity: SessionActivity): MutableStateFlow<Boolean> = activity.headerView

        @JvmStatic
        fun findTitleView(activity: SessionActivity): TextView = activity.findViewById(R.id.jallelor_title_text)

        /** The continuation form of [processSteps] (ProcessStepsContinuation resumes into it). */
        @JvmStatic
        fun processSteps(activity: SessionActivity, updates: List<AnimationBase>?, continuation: Continuation<*>): Any? {
            activity.processSteps(updates ?: emptyList())
            return Unit
        }

        @JvmStatic
        fun handleAskForPermissions(activity: SessionActivity) {
            activity.permissionLauncher.launch(Manifest.permission.CAMERA)
        }

        /** A prompt of the session shows under the outline. */
        @JvmStatic
        fun handlePromptMessage(activity: SessionActivity, message: PromptMessage) {
            activity.findViewById<TextView>(R.id.jallelor_footer_text).text = message.visualText
        }

        /** A refused camera permission ends the capture in the SDK's camera-permission error. */
        @JvmStatic
        fun handlePermissionResult(activity: SessionActivity, granted: Boolean) {
            if (!granted) {
                activity.end(Result2.Error(CameraPermissionException(activity.getString(R.string.jallelor_reason_camera_error), "Camera permission refused")))
            }
        }
    }
}

/** Hands the session from [ActivityLauncher] to the screen it starts. */
object SessionHolder {
    @Volatile
    var session: ViewSession? = null
        private set

    fun showAlert(session: ViewSession) {
        this.session = session
    }
}

/** The hand-over [ActivityLauncher] gives its session to. */
val AUDIO_CONFIG: SessionHolder get() = SessionHolder

/** The size the camera preview is drawn at. */
internal fun CameraGLView.previewSize(): Size? = viewSize
