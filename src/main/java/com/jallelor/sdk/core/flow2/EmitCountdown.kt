package com.jallelor.sdk.core.flow2

import com.jallelor.sdk.core.state.CountdownEvents
import kotlinx.coroutines.CoroutineScope

// Signals the end of the countdown to the owner's event sink.
internal suspend fun CoroutineScope.emitCountdown(owner: CountdownFlows) {
    // Each call emits COUNTDOWN_COMPLETE once, so repeated calls signal completion again.
    CountdownFlows.countdownSink(owner).emit(CountdownEvents.CountdownEvent.COUNTDOWN_COMPLETE)
}
