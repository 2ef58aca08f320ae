/*
 * Sends NextStepEvent to LivenessEventCollector on a new Default-dispatcher scope, then finishes
 * the activity at once, without waiting. The launch is not tied to the given scope, so the event
 * may be handled after finish.
 */
package app.liveness4

import app.liveness2.LivenessEventCollector
import io.caf.sdk.caffaceliveness.ui.CafFaceLivenessActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal class FinishActivityOnEventAlt(private val activity: CafFaceLivenessActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val event = NextStepEvent
        // emit the event on its own background scope
        CoroutineScope(Dispatchers.Default).launch(block = LivenessEventCollector(event))
        // now close the activity
        activity.finish()
    }
}
