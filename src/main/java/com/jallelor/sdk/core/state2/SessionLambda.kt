package com.jallelor.sdk.core.state2

import app.coroutines3.CoroutineLauncher
import app.coroutines3.LaunchContext
import com.jallelor.sdk.core.util.ArrayInvoker
import java.util.Objects
import events.EmitResult
import events.ResultWrapper
import events.Scope2

internal class SessionLambda(
    private val scope: Scope2,
    private val host: SessionController,
    private val context: LaunchContext
) : Function1<EmitResult, Unit> {

    override fun invoke(o: EmitResult) {
        consume(j = o)
    }
    fun consume(j: EmitResult) {
        // Any result that is not a ResultWrapper is ignored, so only wrapped results start a
        // collector.
        if (j !is ResultWrapper) return
        // The cast throws if the wrapped data is not a SessionController.TransitionData.
        val transition = j.d as SessionController.TransitionData
        ArrayInvoker.dispatch(
            arrayOf<Any?>(scope),
            -1006409602,
            1006409602,
            System.currentTimeMillis().toInt()
        ) as String
        Objects.toString(j.c)
        Objects.toString(transition)
        // The collector is bound inside a coroutine launched on host, with the wrapper passed as
        // its marker state.
        CoroutineLauncher.launch(scope = host, context = context) {
            StateCollector(
                stateData = transition,
                host = host,
                markerState = j,
            ).bind()
        }
    }

}
