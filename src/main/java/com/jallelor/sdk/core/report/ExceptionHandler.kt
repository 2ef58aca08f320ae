/*
 * Wraps each reported exception with the session's error context and passes it to the session's
 * view.
 */
package com.jallelor.sdk.core.report

import com.jallelor.sdk.api.exception.ContextFailureException

internal class ExceptionHandler(private val owner: SocketSession) : (Exception) -> Unit {
    override fun invoke(e: Exception) = onError(e)

    fun onError(e: Exception) {
        owner.view().onError(ContextFailureException(owner.errorContext(), e))
    }
}
