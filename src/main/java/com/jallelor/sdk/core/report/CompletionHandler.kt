/*
 * Serves as a (Content.Binding) -> Unit callback that accepts each binding and does nothing with
 * it.
 */
package com.jallelor.sdk.core.report

import com.jallelor.sdk.core.events2.Content

internal object CompletionHandler : (Content.Binding) -> Unit {
    override fun invoke(binding: Content.Binding) = complete(binding)

    // Completion needs no further handling.
    fun complete(binding: Content.Binding) {
    }
}
