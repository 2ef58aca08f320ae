/*
 * Decodes each binding's value against the session context into a ContentResult, then forwards the
 * session parameters or the error to the session's view.
 */
package com.jallelor.sdk.core.report

import com.jallelor.sdk.core.events2.Content
import com.jallelor.sdk.core.events2.ContentResult

internal class ResultHandler(private val owner: SocketSession) : (Content.Binding) -> Unit {
    override fun invoke(binding: Content.Binding) = process(binding)

    fun process(binding: Content.Binding) {
        // The context is read on each call rather than cached, so each binding uses the session's
        // current context.
        val context = owner.contextOf()

        when (val content = ContentResult.createResult(context, binding.value)) {
            is ContentResult.Success -> {
                // A Failure goes only to the view's error path.
                owner.view().onSessionParams(content.params)
            }
            is ContentResult.Failure -> owner.view().onError(content.error)
        }
    }
}
