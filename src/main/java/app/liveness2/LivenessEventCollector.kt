package app.liveness2

import app.liveness4.SdkEvent
import com.dorlemex.priveto.controller.utils.LivenessCollectorHolder
import kotlinx.coroutines.CoroutineScope

/**
 * handle() runs in the caller's coroutine, and nothing is launched in scope.
 */
internal class LivenessEventCollector(private val event: SdkEvent) : suspend (CoroutineScope) -> Unit {

    // forwards the event to the registered result collector, if any
    override suspend fun invoke(scope: CoroutineScope) {
        LivenessCollectorHolder.collector?.handle(event)
    }
}
