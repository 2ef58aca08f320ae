@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.flow3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CaseContinuation(
    private val host: SourceHandle,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var input: Any? = null
    var extra: Any? = null
    var saved: Any? = null
    var value: Any? = null
    var label: Int = 0
    var flag: Boolean = false
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Raw Result.value keeps a failure wrapped instead of throwing it here.
        value = result.value
        // Sign bit tells the resumed function to continue from its saved state
        label = label or Int.MIN_VALUE
        // Re-enters sendBytes with this continuation, whose fields hold the state saved before
        // suspending.
        @Suppress("UNCHECKED_CAST")
        return (SourceHandle::sendBytes as (SourceHandle, Any?, Boolean, Continuation<Any?>) -> Any?)(host, null, false, this)
    }
}
