/*
 * Resolves a string resource through the activity and builds a LogEvent with the given level. It
 * then launches LivenessEventCollector with that event on a new Default-dispatcher scope and
 * returns without waiting for delivery.
 */
package app.liveness4

import androidx.annotation.StringRes
import app.liveness2.LivenessEventCollector
import io.caf.sdk.caffaceliveness.ui.CafFaceLivenessActivity
import io.caf.sdk.commons.CafLogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal class LogStringResource(
    private val logLevel: CafLogLevel,
    private val activity: CafFaceLivenessActivity,
    @StringRes private val stringId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // No format arguments are passed here.
        val message = activity.getString(stringId)
        val event = LogEvent(logLevel, message)
        CoroutineScope(Dispatchers.Default).launch(block = LivenessEventCollector(event))
    }
}
