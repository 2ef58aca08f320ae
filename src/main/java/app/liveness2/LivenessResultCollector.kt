/*
 * Turns events from the liveness SDK into CafServiceResult callbacks. Log events become Log
 * results with their level converted, and next-step events become GoToNextStep. Handle events
 * start whatever handler handlerHolder currently holds. That handler receives the context, config
 * id and builder, plus a mapper that wraps onResult, so its results reach the same callback.
 */
package app.liveness2

import android.content.Context
import app.liveness4.HandleEvent
import app.liveness4.LogEvent
import app.liveness4.NextStepEvent
import app.liveness4.SdkEvent
import io.caf.sdk.commons.CafSdkProvider
import io.caf.sdk.core.CafServiceResult

internal class LivenessResultCollector(
    private val onResult: (CafServiceResult) -> Unit,
    private val handlerHolder: HandlerHolder,
    val context: Context,
    private val configId: String?,
    private val builder: CafSdkProvider.Builder
) {

    suspend fun handle(event: SdkEvent) {
        when (event) {
            is LogEvent -> {
                onResult(
                    CafServiceResult.Log(
                        event.logLevel.toCoreLogLevel(),
                        event.message,
                    )
                )
            }
            is HandleEvent -> {
                // When no handler is held, the event is dropped silently. A null configId is
                // passed on as an empty string.
                handlerHolder.handlers.value?.handle(
                    context,
                    configId ?: "",
                    builder,
                    true,
                    app.priveto.LegacyLivenessServiceResultMapper(onResult),
                )
            }
            is NextStepEvent -> {
                onResult(CafServiceResult.GoToNextStep)
            }
        }
    }
}
