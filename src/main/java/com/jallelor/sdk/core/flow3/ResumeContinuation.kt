@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.flow3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds launchWithChar's saved arguments and label so that call can continue after it suspends.
 */
internal class ResumeContinuation(
    private val host: Session,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var firstArg: Any? = null
    var secondArg: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(arg: Result<Any?>): Any? {
        // A failure is stored wrapped, not thrown here.
        this.result = arg.value
        // Sign bit tells the resumed function that this continuation is being resumed
        this.label = label or Int.MIN_VALUE
        // Re-enters launchWithChar through its compiled form, which takes the continuation last.
        @Suppress("UNCHECKED_CAST")
        val launchWithChar = Session::launchWithChar as (Session, Any?, Continuation<Any?>) -> Any?
        return launchWithChar(host, null, this)
    }
}
