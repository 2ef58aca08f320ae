package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope as H_2

internal class CompletionLambda(
    private val session: SessionActivity
) {
    /**
     * Ends the session through finish, unlike EmitCollector, which only calls notifyStop.
     */
    suspend operator fun invoke(scope: H_2) {
        session.finish()
    }
}
