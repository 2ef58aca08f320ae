package com.jallelor.sdk.core.flow2

import kotlinx.coroutines.CoroutineScope

// Forwards every value of the owner's countdown flow to a ChannelEmitter bound to this scope.
internal suspend fun CoroutineScope.collectFlow(owner: CountdownFlows) {
    // One ChannelEmitter is created per call and receives every collected value.
    CountdownFlows.countdownFlow(owner).collect(ChannelEmitter(this, owner))
}
