/*
 * Drives the face-capture screen. handleEvent turns UI events into timed sequences of effects on
 * eventFlow, while the other public methods manage a camera held in NavigationHelper. startCamera
 * must run before startCaptureFlow: its preview callback keeps the latest frame, which
 * startCaptureFlow writes as a JPEG before releasing the camera and emitting null on response. A
 * capture without a frame reports a message on response instead. Leaving the screen or missing the
 * camera permission sends an event on CaptureEventBus, and the activity then finishes.
 */
package app.capture.ui

import android.app.Activity
import android.graphics.Bitmap
import android.hardware.Camera
import android.view.SurfaceView
import android.view.View
import androidx.lifecycle.ViewModel
import app.camera.NavigationHelper
import app.error.CaptureResultEvent
import app.error.DefaultState
import app.events.CaptureEventBus
import app.message.CaptureMessage
import br.com.renvavex.plataformamobc.R
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import liveness.types.ErrorCode
import androidx.lifecycle.viewModelScope
import app.message.MessageResource
import caf.capture.CaptureError
import caf.capture.CaptureSuccess
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.yield

internal class CaptureViewModel : ViewModel() {
    companion object {
        /**
         * One factory instance serves every request, and ViewModelFactoryProvider hands it out.
         */
        val FACTORY = CaptureViewModelFactory()
    }

    /**
     * The flow has no replay and no extra buffer. emit suspends until every current collector has
     * taken the effect, and an effect sent while nobody collects is lost.
     */
    private val events = MutableSharedFlow<CaptureEffect>()
    val eventFlow: SharedFlow<CaptureEffect> = events.asSharedFlow()

    fun handleEvent(event: CaptureEvent) {
        when (event) {
            is PhotoStatus -> {
                // A CaptureSuccess produces no effect; only a CaptureError ends the screen,
                // carrying its message.
                when (val result = event.status) {
                    is CaptureSuccess -> {
                    }
                    is CaptureError -> sendEffect(FinishWithError(result.errorMessage))
                }
            }

            is DismissEvent -> viewModelScope.launch {
                // The dismiss sequence runs as follows: DismissEffect at once, then about one
                // second later the reset sequence starts in its own coroutine.
                sendEffect(DismissEffect)
                delay(1000)
                handleEvent(ResetEvent)
            }

            is ResetEvent -> viewModelScope.launch(Dispatchers.IO) {
                sendEffect(CaptureUiEffect.DisableControls)
                sendEffect(CaptureUiEffect.ShowOverlay)
                sendEffect(UpdateStatusMessage(MessageResource(R.string.cancelling)))
                delay(1000)
                sendEffect(CaptureUiEffect.HideOverlay)
                sendEffect(CaptureUiEffect.EnableControls)
                sendEffect(
                    UpdateStatusMessage(
                        MessageResource(R.string.face_video_intro),
                    ),
                )
                delay(1000)
                sendEffect(ResetDoneEffect)
            }
        }
    }

    /** The latest preview frame (NV21) and its size; null until the camera delivers one. */
    private var lastFrame: ByteArray? = null
    private var frameWidth = 0
    private var frameHeight = 0

    /** null once the picture is saved, or the message of a capture that failed. */
    private val responses = MutableSharedFlow<CaptureMessage?>(extraBufferCapacity = 1)
    /**
     * With one extra buffer slot, an emit can complete while a collector is still busy. With no
     * collector at all, the result is dropped.
     */
    val response: SharedFlow<CaptureMessage?> = responses.asSharedFlow()

    /** Opens the front camera (the first one where there is none) and shows its preview in [view]. */
    fun startCamera(activity: Activity, view: View) {
        // Each start creates a new single-thread executor; startCaptureFlow later encodes the JPEG
        // on it.
        NavigationHelper.executor = Executors.newSingleThreadExecutor()
        val front = (0 until Camera.getNumberOfCameras()).firstOrNull { id ->
            Camera.CameraInfo().also { Camera.getCameraInfo(id, it) }.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
        }
        val camera = if (front != null) Camera.open(front) else Camera.open()
        NavigationHelper.camera = camera
        // The view must be a SurfaceView, or this cast throws.
        camera.setPreviewDisplay((view as SurfaceView).holder)
        // Each preview frame overwrites the stored one, so a capture saves whichever frame arrived
        // last.
        camera.setPreviewCallback { data, cam ->
            val size = cam.parameters.previewSize
            lastFrame = data
            frameWidth = size.width
            frameHeight = size.height
        }
        camera.startPreview()
    }

    /** Saves the latest frame as caf_capture.jpg (a JPEG) in the app's files; without a frame the capture fails. */
    suspend fun startCaptureFlow(activity: Activity) {
        // lastFrame is read once, so a newer frame arriving mid-capture cannot change which array
        // is checked and encoded.
        val frame = lastFrame
        if (frame == null) {
            // On this path the camera is not released, and no file is written.
            responses.emit(MessageResource(R.string.face_error))
            return
        }
        // The path is fixed, so each capture overwrites the previous file.
        val file = File(activity.filesDir, "caf_capture.jpg")
        // Encoding and writing run on the executor set by startCamera, not on the caller's thread.
        withContext(NavigationHelper.executor.asCoroutineDispatcher()) {
            // JPEG quality is 90 of 100. use closes the stream even when compress throws; the
            // exception then propagates, so neither releaseCamera nor the null emit below runs.
            file.outputStream().use { out -> config.CaptureHelper.toBitmap(frame, frameWidth, frameHeight).compress(Bitmap.CompressFormat.JPEG, 90, out) }
        }
        // The camera is released only after the file has been written.
        releaseCamera()
        responses.emit(null)
    }

    /** The user left the capture: the SDK is told, and the screen closes. */
    suspend fun finishCaptureFlow(activity: Activity) {
        // The camera is released before the SDK is told, so the preview is stopped before the
        // screen closes.
        releaseCamera()
        CaptureEventBus.events.emit(DefaultState())
        activity.finish()
    }

    /** Without the camera permission the capture ends with that error. */
    suspend fun showErrorAndFinishFlow(activity: Activity) {
        CaptureEventBus.events.emit(
            CaptureResultEvent(MessageResource(R.string.caf_capture_camera_permission), ErrorCode.CameraPermission)
        )
        activity.finish()
    }

    /**
     * The preview callback is cleared before stopping, so no frame is stored during teardown. When
     * no camera is held, the call does nothing.
     */
    private fun releaseCamera() {
        NavigationHelper.camera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        // Clearing the reference makes a second call a no-op.
        NavigationHelper.camera = null
    }

    /**
     * Each effect is emitted in its own coroutine, so callers never suspend while collectors are
     * slow.
     */
    fun sendEffect(effect: CaptureEffect) {
        viewModelScope.launch {
            events.emit(effect)
            yield()
        }
    }
}
