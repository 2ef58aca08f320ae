/*
 * Forwards each Result2 from a flow to the host's errors state machine: an Error becomes
 * OutputEventB carrying its exception, Success becomes Neutral, and Loading becomes OutputEventA
 * with Canceler.USER.
 */
package com.jallelor.sdk.core.state2

import kotlinx.coroutines.CoroutineScope
import com.jallelor.sdk.core.state.Result2
import com.jallelor.sdk.core.util.ArrayInvoker
import kotlinx.coroutines.flow.FlowCollector

public class EventCollector public constructor(
    private val scope: CoroutineScope,
    private val host: SessionController
) : FlowCollector<Result2> {
    override suspend fun emit(value: Result2) {
        // The result is cast to String and then discarded; the cast throws if dispatch returns
        // anything else, including null, and in that case no transition is made.
        ArrayInvoker.dispatch(
            arrayOf<Any?>(scope),
            -1006409602,
            1006409602,
            System.currentTimeMillis().toInt()
        ) as String
        "Received: view $value"
        when (value) {
            is Result2.Error -> host.errors.transition(
                SessionController.OutputState.OutputEventB(
                    value.exception
                )
            )
            is Result2.Success -> host.errors.transition(
                SessionController.OutputState.Neutral
            )
            is Result2.Loading -> host.errors.transition(
                SessionController.OutputState.OutputEventA(
                    Canceler.USER
                )
            )
        }
    }
}
