package com.jallelor.sdk.core.defaults

import com.jallelor.sdk.core.implements_.ConfigFlag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class StateFlowCollector(private val target: SessionActivity) : FlowCollector<String> {
    override suspend fun emit(state: String) {
        val config = target.findConfig()
        // Handle the state on the main dispatcher only while the flag is set
        if (ConfigFlag.dispatch(arrayOf<Any?>(config), -1983488963, 1983489004, System.identityHashCode(config)) as Boolean) {
            // Emit suspends until ValueBlock returns on Main, so states are handled one at a time,
            // in order.
            withContext(Dispatchers.Main, ValueBlock(target, state))
        }
    }
}
