@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.flow3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FlowResumeContinuation(
    private val owner: CaptureSession,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    internal var result: Any? = null
    internal var label: Int = 0

    /**
     * Runs on each resumption. It stores the Result for fetchResults to read, then re-enters
     * fetchResults with this continuation.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Mark the state machine as resumed before re-entering it
        this.label = this.label or Integer.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        return (CaptureSession::fetchResults as (CaptureSession, Long, Boolean, Continuation<Any?>) -> Any?)(owner, 0L, false, this)
    }
}
