/*
 * Resumes ResultCollector.emit after it suspends. It stores the incoming result, sets the sign bit
 * of label, and then calls emit again with a null value and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.flow3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ThrowDoContinuation(
    private val owner: ResultCollector,
    completion: Continuation<Any?>?
) :
    ContinuationImpl(completion) {
    internal var result: Result<Any?> = Result.success(null)
    internal var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        return (ResultCollector::emit as (ResultCollector, Any?, Continuation<Any?>) -> Any?)(owner, null, this)
    }
}
