@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.flow3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FrameContinuation(
    private val host: CaptureSession,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        // For a failed outcome this holds the failure wrapper rather than a plain value.
        result = outcome.value
        // the sign bit tells the suspending function that it is being resumed
        label = label or Int.MIN_VALUE
        // Re-enters onFrame with this object so it continues from the saved label.
        // onFrame compiled takes the continuation after the frame.
        @Suppress("UNCHECKED_CAST")
        val onFrameRef: suspend (CaptureSession, com.jallelor.sdk.core.camera.FrameSource) -> Unit = CaptureSession::onFrame
        val onFrame = onFrameRef as (CaptureSession, Any?, Continuation<Any?>) -> Any?
        return onFrame(host, null, this)
    }

    var receiver: Any? = null
    var captured: Any? = null
    var result: Any? = null
    var scope: Any? = null
    var label = 0
}
