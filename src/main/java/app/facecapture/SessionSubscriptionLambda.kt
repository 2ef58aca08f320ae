/*
 * Serves as the on-subscription callback for the session state flow: it logs the subscription and
 * runs the optional onSubscribed action, emitting nothing to the collector.
 */
package app.facecapture

import kotlinx.coroutines.flow.FlowCollector

internal class SessionSubscriptionLambda(
    private val session: LivenessSessionClient,
    private val onSubscribed: (() -> Unit)?,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        LivenessSessionClient.logDebug("observeSessionState onSubscription")
        onSubscribed?.invoke()
    }
}
