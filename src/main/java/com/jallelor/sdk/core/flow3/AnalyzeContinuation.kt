@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.flow3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AnalyzeContinuation(
    private val host: CaptureSession,
    c: Continuation<Any?>?
) : ContinuationImpl(c) {
    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        // For a failed outcome this holds the failure wrapper rather than a plain value.
        result = outcome.value
        // the sign bit tells the suspending function that it is being resumed
        label = label or Int.MIN_VALUE
        // Re-enters analyzeBitmap with this object so it continues from the saved label.
        // analyzeBitmap compiled takes the continuation after its three arguments.
        @Suppress("UNCHECKED_CAST")
        val analyzeBitmap = CaptureSession::analyzeBitmap as (CaptureSession, Any?, Any?, Any?, Continuation<Any?>) -> Any?
        return analyzeBitmap(host, null, null, null, this)
    }

    var receiver: Any? = null
    var result: Any? = null
    var scope: Any? = null
    var label = 0
}
