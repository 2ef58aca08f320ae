/*
 * Runs a hand-written suspend block that maps the owner's flow source and collects it into a
 * ThrowEmitter, using a label-driven state machine. invoke builds a fresh instance through create
 * and starts it at label 0. Label 0 builds the mapped flow and starts the collection with this
 * block as the continuation. Label 1 runs when that collection resumes the block, and it rethrows
 * any failure it carried.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class ThrowCollect(
    private val owner: SessionImpl,
    private val source: CompletableJob,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Holds the step to run next: 0 before the first run and 1 once collect has been called. Any
     * other value means resume was called before invoke.
     */
    private var label = 0

    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // Each call gets its own copy, so every run starts with label at 0, and Unit is the
        // starting result.
        return (create(coroutineScope, continuation) as ThrowCollect).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ThrowCollect(owner, source, completion as Continuation<Any?>)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // If the block is first entered with a failed result, it throws here before any
                // flow is built.
                result.getOrThrow()
                val source = owner.flowSource()
                val thiz = ThrowCollectLambda(owner, source)
                val mapped = MappedFlow(flow(thiz))
                // Uses the CompletableJob property; the local source above shadows it and holds the
                // flow.
                val emitter = ThrowEmitter(owner, this.source)
                // resumes at label 1 once collection ends
                label = 1
                // Calls the suspending collect with this block as its continuation.
                @Suppress("UNCHECKED_CAST")
                val collect = Flow<Any?>::collect as (Flow<*>, FlowCollector<*>, Continuation<Unit>) -> Any?
                if (collect(mapped, emitter, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                // Collection ended without suspending, so the block finishes at once instead of at
                // label 1.
                return Unit
            }
            1 -> {
                // Rethrows any failure from the collection that resumed the block.
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
