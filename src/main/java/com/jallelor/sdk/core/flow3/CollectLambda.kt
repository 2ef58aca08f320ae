package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.sync.Mutex as a_2
import kotlinx.coroutines.CoroutineScope as H_2

// Clears the stored readings while holding the owner's lock, then collects the data source.
internal suspend fun H_2.collectLambda(
    owner: SensorSampler
) {
    val sem: a_2 = owner.data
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
