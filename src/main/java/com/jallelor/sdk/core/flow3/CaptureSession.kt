package com.jallelor.sdk.core.flow3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import app.error2.Orientation
import com.jallelor.sdk.core.analysis.FacePath
import com.jallelor.sdk.core.callbacks.ErrorListener
import com.jallelor.sdk.core.cache.FaceCaptureController
import com.jallelor.sdk.core.camera.CameraParams2
import com.jallelor.sdk.core.camera.FrameSource
import com.jallelor.sdk.core.face2.Face
import com.jallelor.sdk.core.implements_.ConfigFlag as ImageProcessor
import com.jallelor.sdk.core.session2.SessionParams
import com.jallelor.sdk.core.state.BitmapProcessor
import com.jallelor.sdk.core.state.SensorSource
import com.jallelor.sdk.core.state.FacePathMapper
import com.jallelor.sdk.core.state.SignalHandler
import com.jallelor.sdk.core.state.FaceTargets.CaptureState
import com.jallelor.sdk.core.state.SessionEvent
import com.jallelor.sdk.core.state.Region.Frame as FaceRegionEvent
import com.jallelor.sdk.core.util.ArrayInvoker
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

class CaptureSession(
    internal val appContext: Context,
    cameraParams: CameraParams2,
    sessionParams: SessionParams,
    private val cameraController: BitmapProcessor,
    internal val outputChannel: MutableStateFlow<Any?>,
    internal val frameFlow: MutableSharedFlow<Any?>,
    internal val faceFlow: StateFlow<Size?>,
    internal val resultChannel: MutableStateFlow<Any?>,
    internal val eventFlow: MutableSharedFlow<Any?>,
    internal val resultFlow: MutableSharedFlow<Any?>,
    internal val viewFlow: StateFlow<Size?>,
    internal val captureFlow: Flow<Any?>,
    stateFlow: StateFlow<Orientation?>,
    faceStateFlow: StateFlow<Any?>,
    sizeFlow: StateFlow<Orientation?>,
    faceDetectedFlow: MutableSharedFlow<Any?>,
    internal val regionFlow: MutableSharedFlow<Any?>,
    faceLostFlow: MutableSharedFlow<Any?>,
    internal val scopeSource: MutableStateFlow<Any?>,
    stateChannel: MutableStateFlow<Any?>,
    internal val progressFlow: MutableSharedFlow<Any?>,
    private val analyzer: SensorSource,
    internal val timer: SignalHandler,
    holdListener: ErrorListener,
    scopeDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : FaceProcessor(
    appContext,
    cameraParams,
    sessionParams,
    cameraController,
    faceStateFlow,
    faceDetectedFlow,
    faceLostFlow,
    progressFlow,
    stateChannel,
    scopeDispatcher,
) {

    internal var faceDetector: FaceCaptureController? = null
    internal var previewSize: Size? = null
    internal val imageProcessor = ImageProcessor(appContext)
    val retryLimit: Int = 3
    internal val listener = RegionRenderer(host = this, source = sessionParams)
    /** The regions the engine picks, handed on to SizeFetchProcess. */
    private val regions = Channel<ImageRegion>(Channel.UNLIMITED)
    /** Picks the best frame of each step of the face's path. */
    internal val engine = FaceCaptureSession(regions, holdListener)

    init {
        analyzer.startSampling(
            (sessionParams.livenessCaptureParams.locoUpdateInterval * 1000.0f).toLong(),
            sessionParams.livenessCaptureParams.frameCount,
        )
        cache.setActive(sessionParams.featureEnabled)

        launch {
            // combine emits nothing until both faceFlow and sizeFlow have produced a value, then
            // re-emits the latest pair whenever either changes.
            combine(faceFlow.filterNotNull(), sizeFlow.filterNotNull()) { face, size -> face to size }
                .collect(SizeFetchCollector(this@CaptureSession, cameraParams, sessionParams))
        }
        launch {
            viewFlow.filterNotNull().collect(SizeCollector(this@CaptureSession))
        }
        launch { regions.consumeAsFlow().collect(SizeFetchProcess(this@CaptureSession)) }
        launch { OrientationCollectLambda(stateFlow, this@CaptureSession).runCollection(this) }
        launch {
            // Each camera frame's preview bitmap, turned to the screen's orientation (BitmapFrameLambda).
            val scope = this
            captureFlow.collect { with(BitmapFrameLambda(this@CaptureSession, it as FrameSource)) { scope.invoke() } }
        }
    }

    override suspend fun onFrame(frame: FrameSource) {
        if (!isActive) return
        val faceResult = processFrame(frame)
        var faceRegion: RectF? = null
        // faceRegion stays null when no face is found, and that null is what the region event
        // carries. Example: left 160 in a 640-wide frame gives 0.25.
        if (faceResult?.faceFeature != null) {
            // Face bounds relative to the frame size
            faceRegion = RectF(
                faceResult.faceFeature.bounds.left / faceResult.bitmapBoundsRect.width(),
                faceResult.faceFeature.bounds.top / faceResult.bitmapBoundsRect.height(),
                faceResult.faceFeature.bounds.right / faceResult.bitmapBoundsRect.width(),
                faceResult.faceFeature.bounds.bottom / faceResult.bitmapBoundsRect.height(),
            )
        }
        // Detection and the region maths run before this check, so the gate only suppresses the
        // emitted events, not the work.
        if (!cache.tryAcquire()) return
        ArrayInvoker.getTag(this)
        eventFlow.emit(SessionEvent.Enabled)
        // Copied to a local because the var can be reassigned; the null check and the use must see
        // the same instance. With no detector, no region event is sent.
        val detector = faceDetector
        if (detector != null) {
            regionFlow.emit(FaceRegionEvent(frame, true, detector.getFrameCount(), faceRegion))
        }
    }

    suspend fun fetchResults(time: Long, isGreen: Boolean): List<SensorSample> {
        return analyzer.collectSamples(time)
    }

    override suspend fun analyzeBitmap(frame: FrameSource, bitmap: Bitmap, face: Face?) {
        val detector = faceDetector
        val facePath = detector?.processFrame(frame, bitmap, face, Rect(0, 0, bitmap.width, bitmap.height))
        // With no detector or no path returned, the state comes from NO_FACE_PATH.
        val captureState = FacePathMapper.facePathOf(facePath ?: FacePath.NO_FACE_PATH)
        resultChannel.value = captureState
        // While the screen flashes, the frame is the flash step's too.
        (timer as? Session)?.onFrame(frame, bitmap, face)
        // The state always reaches resultChannel first; Finished follows only for FINISHED.
        if (captureState != CaptureState.FINISHED) return
        eventFlow.emit(SessionEvent.Finished)
    }

    override fun doStop() {
        analyzer.stop()
        engine.stop()
        cameraController.stop()
        timer.stop()
    }
}
