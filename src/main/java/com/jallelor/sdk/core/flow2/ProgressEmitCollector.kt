package com.jallelor.sdk.core.flow2

import com.jallelor.sdk.core.state.FaceTargets.ProgressState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports each emitted progress value to the host, switching to the main dispatcher first.
 */
internal class ProgressEmitCollector(private val host: FlowHost) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not a ProgressState, null included, throws ClassCastException here.
        val progress = value as ProgressState
        withContext(Dispatchers.Main) { ProgressLambda(host, progress).reportProgress() }
    }
}
