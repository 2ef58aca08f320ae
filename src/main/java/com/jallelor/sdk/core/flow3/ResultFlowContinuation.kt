/*
 * Keeps the suspended state of a SessionFlow.collect call and re-enters that call whenever the
 * coroutine resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.flow3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResultFlowContinuation(private val SessionFilter: SessionFlow, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the call as a resumption.
        this.label = label or Integer.MIN_VALUE
        // Calls collect with a null collector and this continuation, whose stored label and result
        // reflect the resumption.
        @Suppress("UNCHECKED_CAST")
        return (SessionFlow::collect as (SessionFlow, Any?, Continuation<Any?>) -> Any?)(SessionFilter, null, this)
    }
}
