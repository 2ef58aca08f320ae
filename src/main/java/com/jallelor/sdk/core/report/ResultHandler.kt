package com.jallelor.sdk.core.report

import com.jallelor.sdk.core.events2.Content
import com.jallelor.sdk.core.events2.ContentResult
import com.jallelor.sdk.core.state.Session

internal class ResultHandler(private val owner: SocketSession) : (Content.Binding) -> Unit {
    override fun invoke(binding: Content.Binding) = process(binding)

    fun process(binding: Content.Binding) {
        val context = owner.contextOf()

        when (val content = ContentResult.createResult(context, binding.data)) {
            is ContentResult.Success -> {
                // The view gets the parsed params before Session stores them. A Failure goes only
                // to the view's error path and never reaches Session.
                owner.view().applyConfig(content.params)
                Session.stateHolder(content.params)
            }
            is ContentResult.Failure -> owner.view().onError(content.error)
        }
    }
}
