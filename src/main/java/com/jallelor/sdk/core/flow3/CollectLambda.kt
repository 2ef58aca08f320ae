package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.CoroutineScope

// Clears the stored readings while holding the owner's lock, then collects the data source.
internal suspend fun CoroutineScope.collectLambda(
    owner: SensorSampler
) {
    val sem: Mutex = owner.data
    val outerOwner = owner
    sem.lock()
    // The finally block releases the lock even if clearing throws, so collection below starts
    // without holding it.
    try {
        owner.readings.clear()
        outerOwner.samples.clear()
    } finally {
        sem.unlock(null)
    }
    owner.dataSource.collect(FlowEmitter(owner))
}
