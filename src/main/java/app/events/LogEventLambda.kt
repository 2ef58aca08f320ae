package app.events

import androidx.appcompat.app.AppCompatActivity
import app.liveness4.LogStringResource
import io.caf.sdk.caffaceliveness.ui.CafFaceLivenessActivity
import io.caf.sdk.commons.CafLogLevel
import io.caf.sdk.priveto.ui.CafPriveToActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * kind picks the host: 0 expects a CafPriveToActivity and any other value a
 * CafFaceLivenessActivity; a mismatched activity fails the cast.
 */
class LogEventLambda(private val activity: AppCompatActivity, private val kind: Int) : (CafLogLevel, Int) -> Unit {
    override fun invoke(logLevel: CafLogLevel, resID: Int) {
        when (kind) {
            0 -> { // io.caf.sdk.priveto.ui.CafPriveToActivity
                // Extract document string resource and emit log event
                val documentActivity = activity as CafPriveToActivity
                val resourceId = resID
                // resID must name a string resource, or getString throws.
                val text = documentActivity.getString(resourceId)
                val logValue = text

                // Create LogEvent
                val level = logLevel
                val event = LogEvent(level, logValue)
                CafPriveToActivity.postEvent(event)
            }

            else -> { // io.caf.sdk.caffaceliveness.ui.CafFaceLivenessActivity
                // Launch LogStringResource coroutine on the main dispatcher
                val dispatcher = Dispatchers.Main.immediate
                // Main.immediate runs the block at once when already on the main thread, and
                // otherwise dispatches it there.
                val scope = CoroutineScope(dispatcher)
                val livenessActivity = activity as CafFaceLivenessActivity
                val level = logLevel
                val resourceId = resID
                val block = LogStringResource(level, livenessActivity, resourceId)
                scope.launch(block = block)
            }
        }
    }
}
