/*
 * Launches LivenessEventCollector for HandleEvent on a new Default-dispatcher scope that is not
 * tied to the given scope.
 */
package app.liveness4

import app.liveness2.LivenessEventCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class EmitLoggedEvent : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineScope(Dispatchers.Default).launch(block = LivenessEventCollector(HandleEvent))
    }
}
