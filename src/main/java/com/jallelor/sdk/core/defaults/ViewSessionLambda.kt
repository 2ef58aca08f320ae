package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope as H_2

internal class ViewSessionLambda(private val owner: SessionActivity) {
    suspend fun invoke(scope: H_2) {
        // Reads the header's state when invoke runs, not at construction; scope is unused.
        owner.faceResult.headerWriter.tryEmit(owner.findHeaderView().value)
    }

}
