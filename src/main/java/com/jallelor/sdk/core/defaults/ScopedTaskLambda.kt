/*
 * Passes the coroutine scope given to invoke on to the owner's attachListener.
 */
package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope

internal class ScopedTaskLambda(private val owner: SessionActivity) {
    suspend fun invoke(scope: CoroutineScope) {
        owner.attachListener(scope)
    }

}
