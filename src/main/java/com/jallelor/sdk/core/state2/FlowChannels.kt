package com.jallelor.sdk.core.state2

import android.graphics.Bitmap
import android.util.Size
import com.jallelor.sdk.core.codec3.CodecSelector
import com.jallelor.sdk.core.session2.SessionParams
import com.jallelor.sdk.core.state.CropRect
import com.jallelor.sdk.core.state.FlowProvider
import com.jallelor.sdk.core.state.FrameEncoded
import com.jallelor.sdk.core.state.Message2
import com.jallelor.sdk.core.state.Outcome
import com.jallelor.sdk.core.state.Outcome2
import com.jallelor.sdk.core.state.Result2
import com.jallelor.sdk.core.state.State
import com.jallelor.sdk.core.state.Update
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull

// The session controller's flows, by the store's channel that carries each; session/SessionComponents
// hands the same channels to the parts that write or read them.

/** The camera's events (state.Event). */
@Suppress("UNCHECKED_CAST")
internal fun FlowProvider.captureEvents(): Flow<Any> = getCameraChannel() as Flow<Any>

/** The streamer's states. */
@Suppress("UNCHECKED_CAST")
internal fun FlowProvider.networkEvents(): Flow<State> = (getStatusState() as Flow<State?>).filterNotNull()

/** The preview's size, once the camera has one. */
@Suppress("UNCHECKED_CAST")
internal fun FlowProvider.stateChanges(): Flow<Size> = (getSizeState() as Flow<Size?>).filterNotNull()

/** What the capture view reports. */
@Suppress("UNCHECKED_CAST")
internal fun FlowProvider.uiEvents(): Flow<Result2> = getResultChannel() as Flow<Result2>

/** The frame scanner's failures. */
@Suppress("UNCHECKED_CAST")
internal fun FlowProvider.errorEvents(): Flow<Outcome2> = getErrorChannel() as Flow<Outcome2>

/** The encoder's frames. */
@Suppress("UNCHECKED_CAST")
internal fun FlowProvider.lifecycleEvents(): Flow<FrameEncoded> = getFrameChannel() as Flow<FrameEncoded>

/** The encoder's state. */
@Suppress("UNCHECKED_CAST")
internal fun FlowProvider.resultEvents(): Flow<Outcome> = getVideoChannel() as Flow<Outcome>

/** The session's parameters, once the server sent them. */
@Suppress("UNCHECKED_CAST")
internal val FlowProvider.sessionParams: MutableStateFlow<SessionParams?>
    get() = getConfigState() as MutableStateFlow<SessionParams?>

/** The codec the session's parameters name. */
@Suppress("UNCHECKED_CAST")
internal fun FlowProvider.codecFlow(): MutableStateFlow<CodecSelector?> = getModelState() as MutableStateFlow<CodecSelector?>

/** Whether the session is ready to capture. */
@Suppress("UNCHECKED_CAST")
internal fun FlowProvider.readyFlow(): MutableStateFlow<Boolean> = getEnabledFlag() as MutableStateFlow<Boolean>

/** What the view shows. */
@Suppress("UNCHECKED_CAST")
internal val FlowProvider.eventSink: MutableSharedFlow<Update>
    get() = getSceneChannel() as MutableSharedFlow<Update>

/** The face crop on the preview. */
@Suppress("UNCHECKED_CAST")
internal val FlowProvider.cropRect: StateFlow<CropRect?>
    get() = getFrameData() as StateFlow<CropRect?>

/** The messages to the server. */
@Suppress("UNCHECKED_CAST")
internal fun FlowProvider.messageFlow(): MutableSharedFlow<Message2> = getLivenessChannel() as MutableSharedFlow<Message2>

/** The last frame shown. */
@Suppress("UNCHECKED_CAST")
internal fun FlowProvider.bitmapState(): StateFlow<Bitmap?> = getLastEvent() as StateFlow<Bitmap?>
