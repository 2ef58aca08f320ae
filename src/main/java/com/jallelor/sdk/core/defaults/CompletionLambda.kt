/*
 * Invoking this from a coroutine finishes the held session by calling finish.
 */
package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope

internal class CompletionLambda(
    private val session: SessionActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        session.finish()
    }
}
