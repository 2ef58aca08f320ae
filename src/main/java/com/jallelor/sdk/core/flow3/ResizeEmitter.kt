package com.jallelor.sdk.core.flow3

import android.util.Size
import com.jallelor.sdk.core.codec3.CodecSelector
import com.jallelor.sdk.core.state.Outcome
import kotlinx.coroutines.flow.FlowCollector

/** Applies a new codec and size to the host, waits for it, then emits [Outcome.Absent]. */
internal class ResizeEmitter(
    private val host: CoroutineHost,
) : FlowCollector<Pair<CodecSelector, Size>> {

    override suspend fun emit(value: Pair<CodecSelector, Size>) {
        val (codec, size) = value
        host.applySize(size, codec)
        // Absent is emitted only after awaitReady returns, so listeners never see it before the
        // new size and codec apply.
        host.awaitReady()
        host.eventSink().emit(Outcome.Absent)
    }
}
