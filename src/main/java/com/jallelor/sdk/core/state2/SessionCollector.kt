package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.codec3.CodecSelector
import com.jallelor.sdk.core.state2.SessionController.OutputState
import com.jallelor.sdk.core.state2.SessionController.OutputState.OutputEventC
import kotlinx.coroutines.CoroutineScope

internal class SessionCollector(
    private val owner: SessionController,
    private val callbacks: OutputState
) {

    // Publishes the session, then its codec selection, then marks the flow as ready.
    suspend fun CoroutineScope.collect() {
        // The cast throws ClassCastException unless callbacks is an OutputEventC, and it does so
        // before anything is emitted.
        owner.bitmapSource.sessionParams.emit(
            (callbacks as OutputEventC).session
        )

        owner.bitmapSource.codecFlow().emit(
            CodecSelector(
                callbacks.session.camera
            )
        )

        // The server's video frame count: the frames the upload's progress counts (the streamer's setProgress).
        owner.bitmapSource.getProgressChannel().emit(callbacks.session.camera.metrics.frames)

        // Sent only after both earlier emits have returned.
        owner.bitmapSource.readyFlow().emit(true)
    }
}
