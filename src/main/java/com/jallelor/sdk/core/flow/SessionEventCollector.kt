package com.jallelor.sdk.core.flow

import com.jallelor.sdk.core.flow3.ClassRecord
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

internal class SessionEventCollector(private val source: SessionController) : FlowCollector<ClassRecord> {
    // Hands each event to the current session, if any, while holding the manager's lock.
    override suspend fun emit(value: ClassRecord) {
        source.getScope().withLock {
            // Records arriving while no session is set are dropped, not buffered or retried.
            source.getSession()?.onEvent(value)
        }
    }
}
