package com.jallelor.sdk.core.state

import android.graphics.Bitmap
import android.util.Size
import com.jallelor.sdk.core.codec3.CodecSelector
import com.jallelor.sdk.core.session2.SessionParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The flows a session's parts share (flow3/FlowStore holds them): what the camera, the streamer,
 * the view, the scanner and the encoder report, and what the session sends and shows.
 */
interface FlowProvider {
    /** The camera's events (state.Event). */
    fun captureEvents(): Flow<Any>

    /** The streamer's states. */
    fun networkEvents(): Flow<State>

    /** The preview's size. */
    fun stateChanges(): StateFlow<Size>

    /** What the capture view reports. */
    fun uiEvents(): Flow<Result2>

    /** The frame scanner's failures. */
    fun errorEvents(): Flow<Outcome2>

    /** The encoder's frames. */
    fun lifecycleEvents(): Flow<FrameEncoded>

    /** The encoder's state. */
    fun resultEvents(): Flow<Outcome>

    /** The session's parameters, once the server sent them. */
    val sessionParams: MutableStateFlow<SessionParams?>

    /** The codec the session's parameters name. */
    fun codecFlow(): MutableStateFlow<CodecSelector?>

    /** Whether the session is ready to capture. */
    fun readyFlow(): MutableStateFlow<Boolean>

    /** What the view shows. */
    val eventSink: MutableSharedFlow<Update>

    /** The face crop on the preview. */
    val cropRect: StateFlow<CropRect?>

    /** The messages to the server. */
    fun messageFlow(): MutableSharedFlow<Message2>

    /** The last frame shown. */
    fun bitmapState(): StateFlow<Bitmap?>
}
