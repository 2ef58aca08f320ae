/*
 * Treats every emitted value as an Outcome2 and reports its exception to the owner's errors state
 * as OutputEventB.
 */
package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state.Outcome2
import com.jallelor.sdk.core.util.ArrayInvoker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ScannerCollector(
    private val session: CoroutineScope,
    private val owner: SessionController
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        processScanner(value)
        return Unit
    }

    private suspend fun processScanner(value: Any?) {
        // Throws ClassCastException for null or any non-Outcome2 value.
        val scanResult = value as Outcome2
        val s = ArrayInvoker.dispatch(
            arrayOf<Any?>(session),
            -1006409602,
            1006409602,
            System.currentTimeMillis().toInt()
        ) as String
        // The log message is built but not written anywhere
        "Received: scanner " + scanResult
        // The encoder collector skips non-error outcomes, but here every scan result triggers this
        // transition, whatever its exception holds.
        owner.errors.transition(
            SessionController.OutputState.OutputEventB(
                scanResult.exception
            )
        )
        return Unit
    }
}
