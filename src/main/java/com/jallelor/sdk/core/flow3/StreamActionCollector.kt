/*
 * Reacts to each Message2 action from a flow: the action goes to streamer.handleAction first, and
 * is then dispatched by subtype to a view or streamer call. A null action stops the streamer, and
 * subtypes with no branch are ignored. A video frame first triggers a reflective call with a
 * checkpoint value, then is passed to the view. A JalleLorException from the view becomes an error
 * state. Any other exception, including one from the reflective call, propagates out of emit.
 */
package com.jallelor.sdk.core.flow3

import android.os.Process
import android.text.TextUtils
import android.view.ViewConfiguration
import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.cache.Opcode as Checkpoint
import com.jallelor.sdk.core.cache.MethodCache as ClassResolver
import com.jallelor.sdk.core.state.Message2
import com.jallelor.sdk.core.state.State
import com.jallelor.sdk.core.util.AppHelper
import com.jallelor.sdk.core.util.ArrayInvoker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import java.lang.reflect.Method

/**
 * The session scope is used only to obtain the tag for the debug line.
 */
class StreamActionCollector(private val session: CoroutineScope, private val streamer: Streamer) :
    FlowCollector<Message2?> {

    override suspend fun emit(action: Message2?) {
        // Tag and text of a debug log line; neither is written out
        val tag = ArrayInvoker.getTag(session)
        val message = "Streamer Action: $action"
        // handleAction sees every action, null included, before the per-type dispatch below.
        streamer.handleAction(action)
        when (action) {
            is Message2.Empty -> streamer.view.hideOverlay()
            is Message2.SendTelemetry -> streamer.view.showDialog(action.telemetryData)
            is Message2.SendLuxData -> streamer.view.showState(action.luxData)
            is Message2.ClientMotion -> streamer.view.applyConfig(action.motionData)
            is Message2.ClientLog -> streamer.updateStatus(action.log)
            is Message2.VideoFrame -> {
                val videoData = action.videoData
                // Looks up the "for" method reflectively (cached by key) and calls it with AND5,
                // rethrowing the cause of a failed invocation
                val key: Int = -1688865504
                val checkpoint = Checkpoint.AND5
                try {
                    // Methods are cached under the fixed key: a miss resolves and stores the
                    // Method, and later frames with the same key reuse it.
                    val cache = ClassResolver.methods
                    var method = cache[key]
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        // getMethod finds a public method named "for" that takes one Opcode
                        // parameter; a failed cast or lookup is caught below and rethrown.
                        method = (ClassResolver.resolveClass(
                            (1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar(),
                            182 - (Process.myTid() shr 22),
                            TextUtils.getCapsMode("", 0, 0) + 35
                        ) as Class<*>).getMethod("for", Checkpoint::class.java)
                        cache[key] = method
                    }
                    (method as Method).invoke(null, checkpoint)
                } catch (e: ClassNotFoundException) {
                    // The hidden class isn't found: the checkpoint step is left out and the frame goes on.
                } catch (e: Throwable) {
                    // This unwraps the invocation wrapper so the callee's own exception surfaces.
                    throw e.cause ?: e
                }
                // Reached only if the checkpoint call completed or its class was not found; any
                // other failure has already left emit.
                try {
                    streamer.view.processFrame(
                        videoData.data,
                        videoData.timestamp,
                        videoData.segments,
                        videoData.previewRect,
                        videoData.cropRectF,
                        videoData.payload?.let { AppHelper.bytesToString(it) } ?: "",
                        videoData.encoderType,
                        videoData.frameType,
                        videoData.isFinal
                    )
                } catch (e: JalleLorException) {
                    // Only JalleLorException becomes an error state here; any other exception
                    // propagates from emit.
                    streamer.setState(State.ErrorState(e))
                }
            }
            is Message2.SendClaimAbort -> {
                // The cause is reported to the streamer before the matching message is shown.
                streamer.reportError(action.cause)
                streamer.view.showMessage(Streamer.messageFor(action.cause))
            }
            is Message2.SendClaimCanceled -> streamer.view.showMessage(
                Streamer.canceledMessageFor(
                    action.canceler
                )
            )
            is Message2.ClientStart -> streamer.view.setCameraResult(action.clientStartPacket)
            is Message2.CameraSettings -> streamer.view.updateOverlay(
                action.lensFacing,
                action.orientation
            )
            // A null action stops the streamer; at this point handleAction has already received
            // it.
            null -> streamer.stop()
            else -> Unit
        }
    }
}
