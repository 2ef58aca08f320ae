/*
 * Resolves a string resource through the instruction fragment and wraps it in a LogEvent with the
 * given level. It then launches LivenessEventCollector with that event on a new Default-dispatcher
 * scope and returns without waiting.
 */
package app.liveness4

import androidx.annotation.StringRes
import app.liveness2.LivenessEventCollector
import io.caf.sdk.caffaceliveness.ui.CafFaceLivenessInstructionFragment
import io.caf.sdk.commons.CafLogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal class LogInstructionString(
    private val logLevel: CafLogLevel,
    private val fragment: CafFaceLivenessInstructionFragment,
    @StringRes private val stringId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The literal is passed as a format argument and fills any placeholder in the resource.
        val message = fragment.getString(stringId, "CafFaceLivenessInstruction")
        val event = LogEvent(logLevel, message)
        CoroutineScope(Dispatchers.Default).launch(block = LivenessEventCollector(event))
    }
}
