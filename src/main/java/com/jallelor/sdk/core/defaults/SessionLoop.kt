package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// While the owner's job is active, waits 300 ms and then hands the current measurement to the view session.
internal fun SessionActivity.sessionLoop(): suspend CoroutineScope.() -> Unit = {
    while (job.isActive) {
        // Waiting first means no update before 300 ms; cancelling this coroutine throws here.
        delay(300L)
        faceResult.key.onFrameUpdate(permissionHost.measurement)
    }
}
