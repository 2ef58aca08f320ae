package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope as H_2

internal class ScopedTaskLambda(private val owner: SessionActivity) {
    suspend fun invoke(scope: H_2) {
        // Attaches the listener with the caller's scope; this class stores none.
        owner.attachListener(scope)
    }

}
