package com.jallelor.sdk.core.flow

import kotlinx.coroutines.sync.Mutex

// Runs resumeSession on the current session, if any, while holding the session transition lock.
private suspend fun SessionController.callSuspendLambda(
    startWith: Feedback.FaceState,
) {
    val deferred: Mutex = getScope()
    deferred.lock()
    try {
        getSession()?.setState(startWith)
    } finally {
        // Released in finally so a failing or cancelled resume never leaves it locked.
        deferred.unlock()
    }
}
