package app.session.state

import kotlinx.coroutines.CoroutineScope

/**
 * Resets the liveness flow: notifies observers, cancels the running jobs
 * and clears the current transaction state.
 */
internal class FlowCollectLambda(private val viewModel: LivenessViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // throwOnFailure: the compiled lambda's check of its resumed result; nothing to check here
        viewModel.events.emit(SdkClosedEvent)
        // initJob is non-null and is always cancelled. The other jobs are cancelled only if they
        // exist.
        viewModel.initJob.cancel()
        viewModel.livenessJob?.cancel()
        viewModel.sessionJob?.cancel()
        viewModel.transactionJob?.cancel()

        // Retries until null is stored, so a value written concurrently between the read and the
        // swap is also cleared.
        do {
            val current = viewModel.state.value
        } while (!viewModel.state.compareAndSet(current, null))
    }
}
