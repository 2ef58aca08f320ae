/*
 * Maps each emitted Int to a Boolean for the delegate: true only above zero, so 0 gives false.
 */
package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.flow.FlowCollector

class FilterCollector(private val delegate: FlowCollector<Boolean>) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            delegate.emit(value > 0)
        }
}
