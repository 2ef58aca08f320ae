package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

// Coroutine body that publishes false to the session's flow.
private suspend fun CoroutineScope.sendHeaderFalse(activity: SessionActivity) {
    // The cast on the next line throws ClassCastException unless this flow is b0_2.
    val flow: MutableStateFlow<Boolean> = SessionActivity.findHeaderView(activity)
    flow.value = false
}
