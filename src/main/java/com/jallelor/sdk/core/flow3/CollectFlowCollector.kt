/*
 * Reacts to countdown events by resetting the owning Session: at once on either abort, or three
 * seconds later on a natural stop when the config flag allows it.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.implements_.ConfigFlag
import com.jallelor.sdk.core.state.CountdownEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class CollectFlowCollector(
    private val owner: Session,
    private val scope: CoroutineScope,
) : FlowCollector<CountdownEvents.CountdownEvent> {
    override suspend fun emit(value: CountdownEvents.CountdownEvent) {
        when (value) {
            CountdownEvents.CountdownEvent.NATURAL_STOP -> {
                // When enabled, reset only after a 3 second delay
                if (ConfigFlag.check(owner.getImplementsHandle())) {
                    // The delayed reset runs in its own coroutine on scope, so emit returns
                    // without waiting; cancelling scope drops a pending reset.
                    scope.launch {
                        delay(3_000L)
                        owner.reset()
                    }
                }
            }
            CountdownEvents.CountdownEvent.ABORT_AUTO,
            CountdownEvents.CountdownEvent.ABORT_MANUAL,
            -> owner.reset()
            else -> {}
        }
    }
}
