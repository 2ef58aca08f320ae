package app.liveness4

import app.liveness2.LivenessEventCollector
import io.caf.sdk.caffaceliveness.ui.CafFaceLivenessActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Cancelling the passed scope never stops the event job, because the scope is unused.
 */
internal class FinishActivityOnEvent(private val activity: CafFaceLivenessActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // launch returns at once, so finish() can run before the event is collected.
        val event = NextStepEvent
        // emit the event on its own background scope
        CoroutineScope(Dispatchers.Default).launch(block = LivenessEventCollector(event))
        // now close the activity
        activity.finish()
    }
}
