/*
 * Moves the owner's errors state to Sentinel whenever a size is emitted.
 */
package com.jallelor.sdk.core.state2

import android.util.Size
import kotlinx.coroutines.flow.FlowCollector

class SizeCollector(
    private val owner: SessionController
) : FlowCollector<Size> {
    override suspend fun emit(value: Size) {
        return processSize(value)
    }

    private suspend fun processSize(size: Size) {
        // The Size value itself is discarded, so only the fact that an emission happened matters.
        owner.errors.transition(SessionController.OutputState.Sentinel)
        return Unit
    }
}
