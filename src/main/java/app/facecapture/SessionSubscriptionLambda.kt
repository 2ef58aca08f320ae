package app.facecapture

import kotlinx.coroutines.flow.FlowCollector as ValueCollector

internal class SessionSubscriptionLambda(
    private val session: LivenessSessionClient,
    private val onSubscribed: (() -> Unit)?,
) : suspend (ValueCollector<Any?>) -> Unit {

    /**
     * Runs when a collector subscribes; the collector itself is not used.
     */
    override suspend fun invoke(collector: ValueCollector<Any?>) {
        LivenessSessionClient.logDebug("observeSessionState onSubscription")
        onSubscribed?.invoke()
    }
}
