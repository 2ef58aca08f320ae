package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.CoroutineScope as H_2

/**
 * Suspends only as far as SourceHandle.process does, and passes host through unchanged.
 */
internal suspend fun H_2.processInScope(host: SourceHandle) {
    host.process()
}
