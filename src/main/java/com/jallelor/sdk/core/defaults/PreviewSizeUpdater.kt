package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope

internal class PreviewSizeUpdater(private val owner: SessionActivity) {
    // Publishes the current preview size to the session's size flow.
    suspend operator fun invoke(scope: CoroutineScope) {
        val session = owner.faceResult
        // The session's cache flow carries the preview size.
        val sizeFlow = session.cache
        // Sends the size read at call time; later changes need another invoke.
        sizeFlow.emit(owner.permissionHost.previewSize())
    }
}
