package com.jallelor.sdk.core.flow3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect

import com.jallelor.sdk.R
import com.jallelor.sdk.api.exception.ContextFailureException
import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.cache.ThrottleGate
import com.jallelor.sdk.core.camera.CameraParams2
import com.jallelor.sdk.core.camera.FrameSource
import app.error2.Orientation
import com.jallelor.sdk.core.face2.Face
import com.jallelor.sdk.core.session2.SessionParams
import com.jallelor.sdk.core.state.BitmapProcessor
import com.jallelor.sdk.core.state.SignalHandler
import com.jallelor.sdk.core.state.Outcome2
import com.jallelor.sdk.core.util.BaseController
import com.jallelor.sdk.core.util.BitmapUtils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.isActive

abstract class FaceProcessor(
    private val context: Context,
    internal val config: CameraParams2,
    private val frameGate: SessionParams,
    private val bitmapProcessor: BitmapProcessor,
    private val faceResults: StateFlow<Any?>,
    private val eventChannel: MutableSharedFlow<Any?>,
    private val resultChannel: MutableSharedFlow<Any?>,
    private val errorChannel: MutableSharedFlow<Any?>,
    internal val frameStream: MutableStateFlow<Any?>,
    dispatcher: CoroutineDispatcher
) : BaseController(dispatcher), SignalHandler {

    val cache: ThrottleGate = ThrottleGate()

    internal var nativeContext: Orientation? = null
    private var frameCounter = 0

    init {
        launch {
            // A null value clears the stored orientation, so later frames are dropped again until
            // a new one arrives.
            faceResults.collect { nativeContext = it as Orientation? }
        }
    }

    /** Where detected faces and camera settings go. */
    fun getResultChannel(): MutableSharedFlow<Any?> = resultChannel

    suspend fun emitError(e: JalleLorException) {
        eventChannel.emit(Outcome2(e))
    }

    fun onFrame(frame: FrameSource, i: Int) {
        // Only the frame whose index matches the advanced counter is processed
        if (++frameCounter != i) return
        // A frame is processed only while the processor runs (not stopped).
        if (isActive) { launch { processFrame(frame) } }
    }

    /** A camera frame handed over by the session's flow. */
    override fun handle(frame: FrameSource) {
        launch { onFrame(frame) }
    }

    /** Processes a camera frame; the capture subclass also reports the face's region. */
    open suspend fun onFrame(frame: FrameSource) {
        processFrame(frame)
    }

    suspend fun processFrame(frame: FrameSource): ProcessedFrame? {
        // Until faceResults has delivered an Orientation, frames are dropped silently with no
        // error emitted.
        val context = this.nativeContext ?: run {
            return null
        }
        val bitmap = BitmapUtils.applyOrientation(frame.getFrame(frameFormat()), context) ?: run {
            emitError(ContextFailureException(this.context.getString(R.string.jallelor__camera_failed_unknown_a), "Bitmap can not be null"))
            return null
        }
        val faceFeature = bitmapProcessor.processBitmap(bitmap)
        // The face result is emitted in a separate coroutine, so it may arrive before or after
        // analyzeBitmap runs.
        launch { resultChannel.emit(faceFeature) }
        // Only JalleLorException is reported here, and a failed analysis still returns a
        // ProcessedFrame.
        try {
            analyzeBitmap(frame, bitmap, faceFeature)
        } catch (e: JalleLorException) {
            e.printStackTrace()
            emitError(e)
        }
        // The bounds cover the whole bitmap, so a 640x480 bitmap gives Rect(0, 0, 640, 480).
        return ProcessedFrame(faceFeature, Rect(0, 0, bitmap.width, bitmap.height))
    }

    /** The step the camera frame is scaled down by for the detector (1: full size). */
    open fun frameFormat(): Int = 1

    abstract suspend fun analyzeBitmap(frame: FrameSource, bitmap: Bitmap, face: Face?)

    override fun handleCoroutineException(context: CoroutineContext, e: Throwable) {
        eventChannel.tryEmit(Outcome2(ContextFailureException(this.context, e)))
        super.handleCoroutineException(context, e)
    }

    data class ProcessedFrame(val faceFeature: Face?, val bitmapBoundsRect: Rect)
}
