package com.jallelor.sdk.core.flow

import kotlinx.coroutines.CoroutineScope

/**
 * When invoked within a coroutine scope, this will perform the resume on the owning [SessionController]
 */
internal class ResumeBlock(private val source: SessionController) {
    /**
     * The CoroutineScope receiver is unused; it only limits where this can be called.
     */
    suspend operator fun CoroutineScope.invoke() {
        source.resumeSession()
    }
}
