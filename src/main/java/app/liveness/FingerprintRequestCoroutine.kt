/*
 * Reports a failure through a flow collector: each invocation emits the default failure message
 * resource as an error, with null as the second argument.
 */
package app.liveness

import app.message.MessageResource as SelectionHelper
import br.com.renvavex.plataformamobc.R
import results.emitError
import kotlinx.coroutines.flow.FlowCollector

class FingerprintRequestCoroutine : suspend (FlowCollector<Any?>) -> Unit
{
    override suspend fun invoke(collector: FlowCollector<Any?>) 
    {
        collector.emitError(
            SelectionHelper(R.string.default_failure_error_message),
            null,
        )
    }
}
