/*
 * Packages a fixed progress-alpha update for a SessionActivity as a suspend function taking a
 * CoroutineScope.
 */
package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope

internal class ProgressAlphaLambda(private val target: SessionActivity, private val amount: Float) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launcher: CoroutineScope) {
        // The same stored amount is applied on every invocation.
        target.setProgressAlpha(amount)
    }
}
