@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.jallelor.sdk.core.flow3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that resumes [FlowEmitter.emit] after it has suspended.
 */
internal class FlowEmitterContinuation(
    private val outer: FlowEmitter,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    /** State that [FlowEmitter.emit] keeps here across a suspension. */
    internal var savedState: Any? = null

    /**
     * Holds success(null) until the first resumption replaces it.
     */
    internal var pendingArg: kotlin.Result<Any?> = kotlin.Result.success(null)

    internal var label: Int = 0

    public override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        // Set before re-entering emit, which reads the resumed value or exception from here
        // rather than from its arguments.
        pendingArg = result
        // The sign bit tells FlowEmitter.emit that it is being resumed with this continuation.
        label = label or Int.MIN_VALUE
        // FlowEmitter.emit compiled takes the continuation after the value.
        @Suppress("UNCHECKED_CAST")
        val emitRef: suspend (FlowEmitter, ClassRecord) -> Unit = FlowEmitter::emit
        val emit = emitRef as (FlowEmitter, Any?, Continuation<Any?>) -> Any?
        return emit(outer, null, this)
    }
}
