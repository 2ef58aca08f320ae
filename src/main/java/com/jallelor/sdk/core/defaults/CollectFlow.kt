/*
 * Emits Result2.Loading through host.faceResult.outbound; the CoroutineScope receiver goes unused.
 */
package com.jallelor.sdk.core.defaults

import com.jallelor.sdk.core.state.Result2
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectFlow(host: SessionActivity) {
    host.faceResult.outbound.emit(Result2.Loading)
}
