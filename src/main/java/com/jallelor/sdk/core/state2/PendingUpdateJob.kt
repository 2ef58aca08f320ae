package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state.Update
import kotlinx.coroutines.CoroutineScope

// Coroutine body that publishes a pending update to the controller's event sink.
internal class PendingUpdateJob(private val task: SessionController) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The scope argument is ignored; each invocation emits a single Update.Pending.
        SessionController.getConfig(task).eventSink.emit(Update.Pending)
    }

}
