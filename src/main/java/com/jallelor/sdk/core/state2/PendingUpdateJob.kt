package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state.Update
import kotlinx.coroutines.CoroutineScope as H_2

// Coroutine body that publishes a pending update to the controller's event sink.
internal class PendingUpdateJob(private val task: SessionController) : suspend (H_2) -> Unit {
    override suspend operator fun invoke(scope: H_2) {
        // The scope argument is ignored; each invocation emits a single Update.Pending.
        SessionController.getConfig(task).eventSink.emit(Update.Pending)
    }

}
