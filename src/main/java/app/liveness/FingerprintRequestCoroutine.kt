package app.liveness

import app.coroutines.SafeGuardCoroutineFactory
import app.messages.SelectionHelper
import kotlinx.coroutines.flow.FlowCollector

class FingerprintRequestCoroutine 
{
    suspend operator fun invoke(collector: FlowCollector<Any?>) 
    {
        // Always emits the default failure message, whatever the caller expected.
        SafeGuardCoroutineFactory.emitMessage(
            collector,
            SelectionHelper(R.string.default_failure_error_message),
            null,
        )
    }
}
