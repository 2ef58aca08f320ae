package com.jallelor.sdk.core.flow3

import Ca.a_2
import Ca.f_2
import kotlinx.coroutines.CoroutineScope as H_2

// Clears the stored readings while holding the owner's lock, then collects the data source.
internal suspend fun H_2.collectLambda(
    owner: DoubleOps
) {
    val sem: a_2 = owner.flow
    val outerOwner = owner
    (sem as f_2).d()
    // The finally block releases the lock even if clearing throws, so collection below starts
    // without holding it.
    try {
        owner.readings.clear()
        outerOwner.samples.clear()
    } finally {
        (sem as f_2).e(null)
    }
    owner.dataSource.collect(FlowEmitter(owner))
}
