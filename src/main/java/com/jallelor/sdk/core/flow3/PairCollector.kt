/*
 * Each emitted pair calls owner.resetTimer, then calls owner.scheduleTimer with the Long only when
 * the Boolean is true.
 */
package com.jallelor.sdk.core.flow3

import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

class PairCollector(private val owner: SensorBridge) : FlowCollector<Pair<Long, Boolean>> {

        override suspend fun emit(value: Pair<Long, Boolean>) {
            owner.resetTimer()
            if (value.second) {
                owner.scheduleTimer(value.first)
            }
        }
}
