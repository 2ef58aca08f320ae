package com.jallelor.sdk.core.defaults

import com.jallelor.sdk.core.state.Update
import app.coroutines3.CoroutineLauncher
import dispatch.ContextHolder
import flow.FlowCollector

class FlowEmitter(private val owner: SessionActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values must be Update; anything else, including null, throws ClassCastException before
        // anything is dispatched.
        val update = value as Update
        // Each update is handled on the dispatcher held by ContextHolder.
        CoroutineLauncher.withContext(ContextHolder.dispatcher, FlowCollectLambda(update, owner))
    }
}
