package com.jallelor.sdk.core.flow2

import com.jallelor.sdk.core.state.AnimationBase.Bitmapped.ItemReceived
import com.jallelor.sdk.core.state.CountdownEvents.CannyViewState
import com.jallelor.sdk.core.util.logTag as label
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Kolektor stanów: dla każdej niepustej wartości emituje stan [ItemReceived]
 * i przekazuje wartość do obsługi na wątku głównym.
 */
internal class ItemCollector(
    private val source: CoroutineScope,
    private val manager: CountdownFlows,
) : FlowCollector<CannyViewState?> {

    override suspend fun emit(value: CannyViewState?) {
        // Null values are dropped, with no ItemReceived state and no main-thread handling.
        if (value != null) {
            source.label()
            manager.emitState(ItemReceived)
            // Suspends until the lambda finishes on Main, so the next value waits.
            withContext(Dispatchers.Main) { StateCollectLambda(manager, value).invoke(this) }
        }
    }
}
