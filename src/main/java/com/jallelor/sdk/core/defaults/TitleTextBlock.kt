package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope

// Sets the given text on the host's title view.
internal class TitleTextBlock(
    private val host: SessionActivity,
    private val text: String,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Replaces any earlier title text; the scope is not used.
        SessionActivity.findTitleView(host).text = text
    }
}
