/*
 * Emits host.nativeBridge through host.faceResult.footerWriter; the CoroutineScope receiver goes
 * unused.
 */
package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.resumeStep(host: SessionActivity) {
    host.faceResult.footerWriter.emit(host.nativeBridge)
}
