/*
 * Keeps one face capture session current and answers capture queries from it. Two coroutines
 * started at construction drive it: one fires once both the camera and session-parameter flows
 * hold values, and the other hands every dataSource item to an EventCollector. Queries read the
 * session field when they are called, so they return null until a session exists. The light sensor
 * runs from construction until doStop. Coroutine failures are reported on the event sink as
 * Failure.
 */
package com.jallelor.sdk.core.flow3

import android.content.Context
import android.graphics.Bitmap
import com.jallelor.sdk.core.analysis.SessionState
import com.jallelor.sdk.core.cache.SourceHandle as CachedValue
import com.jallelor.sdk.core.camera.CameraApi
import com.jallelor.sdk.core.capture2.FaceCaptureSession
import com.jallelor.sdk.core.capture2.FrameSource
import com.jallelor.sdk.core.descriptor.Descriptor
import app.error2.SessionConfig
import com.jallelor.sdk.core.face2.Face
import com.jallelor.sdk.core.sensor.LightSensorListener
import com.jallelor.sdk.core.session2.SessionParams
import com.jallelor.sdk.core.state.CaptureSource
import com.jallelor.sdk.core.state.Result3
import com.jallelor.sdk.core.util.BaseController
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class CaptureCoordinator(
    private val context: Context,
    private val configFlow: StateFlow<SessionParams?>,
    private val eventSink: MutableSharedFlow<Result3>,
    private val stateFlow: StateFlow<CameraApi?>,
    private val dataSource: SharedFlow<*>,
    private val settings: Descriptor,
    private val timer: SessionConfig,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseController(dispatcher), CaptureSource {

    private val camera = LightSensorListener(context)

    private val callback = FrameListener()
    /**
     * This field is replaced wholesale by resetSession, so queries switch to the new session as
     * soon as it is assigned.
     */
    private var session: FaceCaptureSession? = null

    init {
        // Rebuild the session whenever both the camera and the session parameters are available
        launch {
            // Because of filterNotNull, nothing is emitted until both flows are non-null. The
            // lambda discards both values, so the collector receives only a signal and has to read
            // the current values itself.
            combine(stateFlow.filterNotNull(), configFlow.filterNotNull()) { _, _ -> }
                .collect(ResumeCollector(this@CaptureCoordinator))
        }
        launch {
            // Camera events from dataSource go to the current session for this coordinator's
            // lifetime.
            dataSource.collect(EventCollector(this@CaptureCoordinator))
        }
        camera.start()
    }

    //region CaptureSource
    override fun getBrightness(): Float = camera.lastLightValue
    override fun getSessionId(): String? = session?.name
    override fun getProgress(): Double? = session?.score

    override fun analyseBitmap(bitmap: Bitmap, face: Face?): SessionState? = session?.process(bitmap, face)
    override fun lastFrame(): Bitmap? = session?.bitmap

    override fun doStop() {
        camera.stop()
    }
    //endregion

    /** The current session, or null before the first one is built. */
    fun peekSession(): FaceCaptureSession? = session

    fun resetSession() {
        // If either flow is still null, this returns and leaves any previous session in place.
        val cameraApi = stateFlow.value ?: return
        val params = configFlow.value ?: return
        // Each call wraps settings in a new CachedValue but passes the same callback, so every
        // session reports start and stop through one FrameListener.
        session = FaceCaptureSession(context, cameraApi, params.destination, callback, CachedValue(settings), timer)
    }

    override fun handleCoroutineException(ctx: CoroutineContext, ex: Throwable) {
        // tryEmit never suspends and returns false if the sink cannot take the value; the base
        // handler runs either way.
        eventSink.tryEmit(Result3.Failure(ex))
        super.handleCoroutineException(ctx, ex)
    }

    /** Reports the frame source's start and stop on the event sink, on this coordinator's scope. */
    inner class FrameListener : FrameSource.FrameListener {

        override fun onStart() {
            // emit may suspend, so it runs in a coroutine on this coordinator's scope.
            launch {
                eventSink.emit(Result3.Idle)
            }
        }

        override fun onStop() {
            launch {
                eventSink.emit(Result3.ExposureLocked(false))
            }
        }
    }
}
