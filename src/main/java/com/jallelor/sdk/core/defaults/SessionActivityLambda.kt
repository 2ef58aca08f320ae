package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that pushes the activity's current state (whether its capture is done, the footer
 * shown) into the session's body flow.
 */
internal fun SessionActivity.publishSessionState(): suspend CoroutineScope.() -> Unit = {
    val flow = faceResult.bodyWriter
    flow.emit(findFooterView().value)
}
