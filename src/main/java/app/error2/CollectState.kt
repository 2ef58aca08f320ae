package app.error2

import com.jallelor.sdk.api.JalleLor
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every session state to collector, suspending until the state flow ends.
 */
class CollectState(
    private val session: JalleLor.Session,
    private val collector: FlowCollector<Any?>
) {

    // The session is started once collection of its state begins.
    suspend fun collect(): Unit =
        session
            .state
            .onStart { session.start() }
            .collect { collector.emit(it) }

}
