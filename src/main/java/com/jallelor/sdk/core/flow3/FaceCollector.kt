/*
 * Sends a face result, which may be null, to the shared flow that a FaceProcessor supplies, as a
 * hand-built suspend lambda over a CoroutineScope. invoke makes a fresh instance through create,
 * which keeps the scope in pendingValue, then runs invokeSuspend. The label field records
 * progress: 0 starts the emit, 1 finishes after an emit that suspended.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "UNUSED_VARIABLE")

package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.face2.Face
import com.jallelor.sdk.core.util.ArrayInvoker
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

internal class FaceCollector(
    private val result: Face?,
    private val session: FaceProcessor,
    continuation: Continuation<in FaceCollector>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Holds the value given to create, here the CoroutineScope, and is read only in state 0.
     */
    private var pendingValue: Any? = null
    private var label = 0

    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // Each call gets its own instance, so label and pendingValue are never shared between
        // runs; the first step is resumed with a success Unit.
        return (create(coroutineScope, continuation) as FaceCollector).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val collector = FaceCollector(result, session, completion as Continuation<in FaceCollector>)
        collector.pendingValue = value
        return collector
    }

    override fun invokeSuspend(obj: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // Rethrows any failure passed in at start.
                obj.getOrThrow()
                val scopeName = ArrayInvoker.dispatch(
                    arrayOf<Any?>(pendingValue as CoroutineScope?),
                    -1006409602,
                    1006409602,
                    System.currentTimeMillis().toInt()
                ) as String?
                val missing: Any = result ?: "not found"
                // Message is built but not used
                "FACE $missing"
                val channel: MutableSharedFlow<Any?> = session.getResultChannel()
                // Set before emitting, so a resume after suspension enters branch 1 rather than
                // emitting twice.
                label = 1
                // Emit through the collector, resuming this continuation when it completes
                val emit: suspend (Any?) -> Unit = channel::emit
                // A suspended emit returns COROUTINE_SUSPENDED to the caller; an emit that
                // finishes at once falls through to return Unit.
                if (emit.startCoroutineUninterceptedOrReturn(result, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Runs after resumption and rethrows any exception from emit.
            1 -> obj.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
