/*
 * Holds the state of a suspended ResizeEmitter.emit call, and on resume stores the result and
 * calls emit again so it carries on rather than restarts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.jallelor.sdk.core.flow3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ForContinuation(
    private val loop: ResizeEmitter,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var input: Any? = null
    var saved: Any? = null
    var value: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        value = result.value
        // Sign bit tells the resumed function to continue from its saved state
        label = label or Int.MIN_VALUE
        // Passes null as the argument and this object as the continuation, so the resumed emit
        // call sees the value and label set here.
        @Suppress("UNCHECKED_CAST")
        return (ResizeEmitter::emit as (ResizeEmitter, Any?, Continuation<Any?>) -> Any?)(loop, null, this)
    }
}
