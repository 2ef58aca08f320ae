package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.util.ArrayInvoker
import events.EmitResult
import events.ResultWrapper
import events.Scope2
import java.util.Objects
import app.coroutines3.L_2

/** Launches the state continuation for each wrapped result; other results are ignored. */
internal class EventHandlerLambda(
    private val scope: Scope2,
    private val owner: Session,
) : (EmitResult) -> Unit {

    override fun invoke(event: EmitResult) {
        onEvent(event)
    }

    fun onEvent(event: EmitResult) {
        if (event !is ResultWrapper<*, *>) {
            return
        }

        // Every ResultWrapper is assumed to carry CaptureSettings; a null or other payload throws
        // here instead of being ignored like non-wrapper events.
        val captureSettings = event.payload as Session.CaptureSettings
        ArrayInvoker.nameOf(scope)
        Objects.toString(event.value)
        Objects.toString(captureSettings)

        L_2.j(owner, owner.buffer, StateContinuation(captureSettings, owner, null), 2)
    }
}
