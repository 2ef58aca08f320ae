package com.jallelor.sdk.core.flow2

import com.jallelor.sdk.core.state.FaceTargets.ProgressState
import app.coroutines3.L_2
import kotlinx.coroutines.flow.FlowCollector as h_2
import za.s_2

/**
 * Reports each emitted progress value to the host, switching to the [s_2.b] dispatcher first.
 */
internal class ProgressEmitCollector(private val host: FlowHost) : h_2<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not a ProgressState, null included, throws ClassCastException here.
        val progress = value as ProgressState
        L_2.m(s_2.b) { ProgressLambda(host, progress).reportProgress() }
    }
}
