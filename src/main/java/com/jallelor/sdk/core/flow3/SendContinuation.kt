@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.flow3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Saved state for runSession: three references plus a float and a long kept across suspensions.
 */
internal class SendContinuation(
    private val host: Session,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var firstArg: Any? = null
    var secondArg: Any? = null
    var thirdArg: Any? = null
    var result: Any? = null
    var label: Int = 0
    var floatValue: Float = 0.0f
    var longValue: Long = 0L

    override fun invokeSuspend(arg: Result<Any?>): Any? {
        this.result = arg.value
        // Sign bit tells the resumed function that this continuation is being resumed
        this.label = label or Int.MIN_VALUE
        // Re-enters runSession with this same continuation.
        // Re-enters startWithTask (the flash colour, its progress and duration) through its compiled form.
        @Suppress("UNCHECKED_CAST")
        return (Session::startWithTask as (Session, Any?, Continuation<Any?>) -> Any?)(host, null, this)
    }
}
