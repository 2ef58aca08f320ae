/*
 * Saves a Session coroutine's state in two slots and, when resumed, records the result, marks the
 * label and calls Session.startWithVoid again, passing null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.flow3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resumes Session.launchSession after a suspension
internal class LaunchSessionContinuation(
    private val session: Session,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var firstSlot: Any? = null
    var secondSlot: Any? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        // Label 1 becomes 0x80000001, so the state number survives in the low bits under the flag.
        this.label = label or Int.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        return (Session::startWithVoid as (Session, Any?, Continuation<Any?>) -> Any?)(session, null, this)
    }
}
