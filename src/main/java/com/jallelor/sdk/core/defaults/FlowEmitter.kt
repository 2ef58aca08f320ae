package com.jallelor.sdk.core.defaults

import com.jallelor.sdk.core.state.Update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class FlowEmitter(private val owner: SessionActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values must be Update; anything else, including null, throws ClassCastException before
        // anything is dispatched.
        val update = value as Update
        // Each update is handled on the dispatcher held by ContextHolder.
        withContext(Dispatchers.Main) { FlowCollectLambda(update, owner).invoke(this) }
    }
}
