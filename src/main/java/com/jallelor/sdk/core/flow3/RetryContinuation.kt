/*
 * Saves the state of a suspended Session.analyzeBitmap call: two argument slots, the last result
 * and a label marking where it stopped. Resuming it re-enters analyzeBitmap with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.flow3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RetryContinuation(
    private val host: Session,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var firstArg: Any? = null
    var secondArg: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(arg: Result<Any?>): Any? {
        this.result = arg.value
        // Sign bit tells the resumed function that this continuation is being resumed
        this.label = label or Int.MIN_VALUE
        // The cast reaches the form that takes the continuation as its last parameter, so this
        // object is passed there.
        @Suppress("UNCHECKED_CAST")
        return (Session::analyzeBitmap as (Session, Any?, Continuation<Any?>) -> Any?)(host, null, this)
    }
}
