package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope as H_2
import kotlinx.coroutines.flow.MutableStateFlow as K_2

// Coroutine body that publishes false to the session's flow.
private suspend fun H_2.sendHeaderFalse(activity: SessionActivity) {
    // The cast on the next line throws ClassCastException unless this flow is b0_2.
    val flow: K_2<Boolean> = SessionActivity.findHeaderView(activity)
    flow.value = false
}
