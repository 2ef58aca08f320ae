package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope

internal class ViewSessionLambda(private val owner: SessionActivity) {
    suspend fun invoke(scope: CoroutineScope) {
        // Reads the header's state when invoke runs, not at construction; scope is unused.
        owner.faceResult.headerWriter.tryEmit(owner.findHeaderView().value)
    }

}
