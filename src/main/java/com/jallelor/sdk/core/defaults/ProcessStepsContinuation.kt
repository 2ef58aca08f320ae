/*
 * Continuation for SessionActivity.processSteps. On resume it stores the outcome in result, sets
 * the sign bit on label and calls processSteps again, passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.defaults

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProcessStepsContinuation(private val token: SessionActivity, completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    internal var savedKey: Any? = null
    internal var savedValue: Any? = null
    internal var result: Any? = null
    internal var label: Int = 0
    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        this.label = label or Int.MIN_VALUE
        return SessionActivity.processSteps(token, null, this)
    }
}
