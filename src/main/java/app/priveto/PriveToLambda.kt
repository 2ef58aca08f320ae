package app.priveto

import app.events.DetectorEvent
import app.util2.AppUtils
import app.coroutines3.H_2

internal suspend fun H_2.PriveToLambda(it:DetectorEvent) {
    // If sharedHelper is null, the event is dropped silently.
    AppUtils.sharedHelper?.invoke(it)
}
