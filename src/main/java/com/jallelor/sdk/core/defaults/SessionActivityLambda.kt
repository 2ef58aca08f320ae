package com.jallelor.sdk.core.defaults

import com.jallelor.sdk.core.model.SessionState
import kotlinx.coroutines.CoroutineScope as H_2
import xa.b0_2

/**
 * Coroutine block that pushes the activity's current session state into the flow of its state holder.
 */
@Suppress("UNCHECKED_CAST")
internal fun SessionActivity.publishSessionState(): suspend H_2.() -> Unit = {
    val flow = stateHolder.stateFlow()
    (flow as b0_2<SessionState>).g(sessionState)
}
