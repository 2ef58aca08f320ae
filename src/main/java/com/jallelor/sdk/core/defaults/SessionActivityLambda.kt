package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope as H_2

/**
 * Coroutine block that pushes the activity's current state (whether its capture is done, the footer
 * shown) into the session's body flow.
 */
internal fun SessionActivity.publishSessionState(): suspend H_2.() -> Unit = {
    val flow = faceResult.bodyWriter
    flow.emit(findFooterView().value)
}
