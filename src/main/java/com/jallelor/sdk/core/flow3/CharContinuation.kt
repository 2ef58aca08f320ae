/*
 * Holds the suspended state of a Session call and, when resumed, stores the outcome, flags the
 * label and calls Session.launchWithChar again with itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.flow3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resumes Session.awaitCapture after a suspension
internal class CharContinuation(
    private val session: Session,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var secondSlot: Any? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        // The top bit is set while the state stays in the low bits: label 2 becomes 0x80000002.
        this.label = label or Int.MIN_VALUE
        // Re-enters launchWithChar through its compiled form (frame, continuation).
        @Suppress("UNCHECKED_CAST")
        return (Session::launchWithChar as (Session, Any?, Continuation<Any?>) -> Any?)(session, null, this)
    }
}
