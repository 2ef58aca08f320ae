/*
 * Runs the handle's process call with a coroutine scope as receiver.
 */
package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.processInScope(host: SourceHandle) {
    host.process()
}
