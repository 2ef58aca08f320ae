/*
 * Turns each emitted Outcome into a transition on the owner's errors state: Pending becomes
 * Marker, and Error becomes OutputEventB carrying its exception.
 */
package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state.Outcome
import com.jallelor.sdk.core.util.ArrayInvoker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class EncoderCollector(
    private val session: CoroutineScope,
    private val owner: SessionController
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The unchecked cast throws ClassCastException for null or any non-Outcome value, which
        // ends the collection.
        val outcome = value as Outcome
        val s = ArrayInvoker.dispatch(
            arrayOf<Any?>(session),
            -1006409602,
            1006409602,
            System.currentTimeMillis().toInt()
        ) as String
        // The log message is built but not written anywhere
        "Received: encoder " + outcome
        // Any other Outcome subtype is ignored and leaves the errors state as it was.
        when (outcome) {
            is Outcome.Pending -> owner.errors.transition(SessionController.OutputState.Marker)
            is Outcome.Error -> owner.errors.transition(
                SessionController.OutputState.OutputEventB(
                    outcome.exception
                )
            )
            else -> Unit
        }
        return Unit
    }
}
