/*
 * On resumption it stores the result, sets the label's top bit and re-enters
 * Session.waitForNextFrame with itself as the only argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.flow3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resumes Session.awaitFrame after a suspension
internal class ResumeStateContinuation(
    private val session: Session,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        this.label = label or Int.MIN_VALUE
        // waitForNextFrame takes only the continuation, so no null is passed.
        @Suppress("UNCHECKED_CAST")
        return (Session::waitForNextFrame as (Session, Continuation<Any?>) -> Any?)(session, this)
    }
}
