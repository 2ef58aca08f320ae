package io.caf.sdk.commons

import android.content.Context
import io.caf.sdk.core.CafServiceResult
import java.util.concurrent.CancellationException

/**
 * CafServiceChainLauncher is responsible for launching the CAF service chain using the CafSdkProvider.
 * This chain handles the sequential processing of various service tasks,
 * converting their results into CafUnifiedEvent instances,
 * and managing callback execution and coroutine cancellation.
 *
 * @property provider the CafSdkProvider instance that supplies the core logic and utilities
 * @property context the Android Context used to create the chain and access resources
 * @property sessionId the unique identifier for the SDK session
 */
internal class CafServiceChainLauncher(
    private val provider: CafSdkProvider,
    private val context: Context,
    private val sessionId: String
) {
    /**
     * Launches the service chain by initializing the chain handler and processing service results.
     * It collects successes, logs, errors, and other relevant events,
     * converting them to CafUnifiedEvent instances to be dispatched via the SDK callback.
     * Any exceptions encountered during processing are handled and reported.
     */
    suspend fun launch() {
        // This list is shared by every result callback of this launch, so responses gathered by
        // handleSuccess build up across steps.
        val successList = mutableListOf<CafUnifiedResponse>()
        try {
            val chain = provider.createChain(context, provider.convertToCafCoreServices(provider.sdkBuilder.configuration.presentationOrder))
            // A null chain dispatches no event at all, not even an error.
            chain?.apply {
                // false is hasParent: the first handler has no parent, so it starts the next
                // handler itself on GoToNextStep instead of passing it up.
                handle(context, sessionId, provider.sdkBuilder, false) { result ->
                    val event: CafUnifiedEvent? = when (result) {
                        is CafServiceResult.Log -> CafUnifiedEvent.Log(
                            provider.toLogLevel(result.level), result.message
                        )
                        is CafServiceResult.Cancelled -> CafUnifiedEvent.Cancelled
                        is CafServiceResult.Error -> CafUnifiedEvent.Error(
                            provider.convertToCafErrorType(result.errorType),
                            result.errorMessage
                        )
                        is CafServiceResult.Failure -> CafUnifiedEvent.Failure(
                            result.signedResponse,
                            provider.convertToCafFailureType(result.failureType),
                            result.failureMessage
                        )
                        is CafServiceResult.Loaded -> CafUnifiedEvent.Loaded
                        is CafServiceResult.Loading -> CafUnifiedEvent.Loading
                        is CafServiceResult.Success -> provider.handleSuccess(result, successList, provider.sdkBuilder)
                        else -> null
                    }
                    event?.let { sdkEvent ->
                        (provider.sdkBuilder.callback)(sdkEvent)
                        // The responses gathered for one Success event are dropped once it is
                        // dispatched, so the next Success starts from an empty list.
                        if (sdkEvent is CafUnifiedEvent.Success) successList.clear()
                    }
                    // Setting job to null after cancelling means a later stop result finds no job
                    // and does nothing.
                    if (provider.shouldStopJob(result)) {
                        provider.job?.cancel()
                        provider.job = null
                    }
                }
            }
        } catch (cause: Throwable) {
            // CancellationException is rethrown so that cancelling the coroutine, including
            // through provider.job, ends the launch instead of being reported to the callback as a
            // SEQUENCE_INVALID error.
            if (cause is CancellationException) throw cause
            (provider.sdkBuilder.callback)(CafUnifiedEvent.Error(CafErrorType.SEQUENCE_INVALID, cause.message ?: context.getString(R.string.caf_sdk_generic_error)))
        }
    }
}
