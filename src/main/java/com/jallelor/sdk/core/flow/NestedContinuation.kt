/*
 * Resumes a suspended step by hand: when resumed, the continuation records the incoming result,
 * flags its label, and passes itself back to the owner's dispatch with a null first argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class NestedContinuation(
    private val owner: StepOwner,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Holds the whole Result from the latest resumption, not an unwrapped value.
     */
    internal var value: Any? = null
    internal var label = 0
    internal var firstResult: Any? = null
    internal var secondResult: Any? = null
    internal var thirdResult: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? = resumeStep(result)

    private fun resumeStep(result: Result<Any?>): Any? = owner.dispatch(null, this.apply {
        value = result
        // The sign bit marks the call as a resumption of the suspended step
        label = label or Int.MIN_VALUE
    })
}
