package com.jallelor.sdk.core.flow2

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope as H_2
import xa.E_2
import xa.G_2
import xa.I_2
import xa.T_2
import ya.c_2

internal class Collector(private val source: FlowHost) : suspend (H_2) -> Unit {
    override suspend fun invoke(scope: H_2) {
        val dataFlow = E_2(source.dataSource)
        val sourceFlow = E_2(source.flowSource)
        val inputFlow = E_2(T_2.i(source.flowInput))
        val mapper = FrameSizeMapper(null)
        // This array order fixes the order in which the three flows are handed to c_2.a.
        val flows = arrayOf<Flow<*>>(dataFlow, sourceFlow, inputFlow)
        val emitter = FrameRectEmitter(source)
        // Runs the three wrapped flows together, transformed by the mapper and collected by the emitter.
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            val result = c_2.a(continuation, I_2.a, G_2(null, mapper), emitter, flows)
            // COROUTINE_SUSPENDED must pass through unchanged so the caller suspends; any other
            // result means the work completed synchronously, and Unit is returned instead.
            if (result === COROUTINE_SUSPENDED) result else Unit
        }
    }
}
