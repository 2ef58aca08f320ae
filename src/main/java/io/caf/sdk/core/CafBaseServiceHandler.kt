package io.caf.sdk.core

import android.content.Context
import io.caf.sdk.commons.CafErrorType
import io.caf.sdk.commons.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Internal base class for CAF service handlers.
 * Provides the logic to process a [CafServiceResult] and delegate to the next handler in the chain if necessary.
 */
internal abstract class CafBaseServiceHandler<C> : CafServiceHandler<C> {
    private var nextHandler: CafServiceHandler<C>? = null
    private val hasNext: Boolean get() = nextHandler != null

    /**
     * Abstract method to handle the processing in the service.
     * Must be implemented by subclasses to define behavior.
     *
     * @param context The context in which the service is being processed.
     * @param sessionId The unique identifier of the session.
     * @param builder The configuration or builder object for the SDK.
     * @param hasNext Whether a next handler is set in the chain.
     * @param hasParent Whether this handler runs under a parent handler.
     * @param listener A callback to handle the result.
     */
    abstract suspend fun process(
        context: Context,
        sessionId: String,
        builder: C,
        hasNext: Boolean,
        hasParent: Boolean,
        listener: (CafServiceResult) -> Unit
    )

    /**
     * Every result except GoToNextStep is forwarded. Success is stamped with this handler's
     * hasNext so the receiver knows whether more steps follow.
     */
    override suspend fun handle(
        context: Context,
        sessionId: String,
        builder: C,
        hasParent: Boolean,
        listener: (CafServiceResult) -> Unit
    ) =
        process(
            context = context,
            sessionId = sessionId,
            builder = builder,
            hasNext = hasNext,
            hasParent = hasParent,
        ) { result ->
            when (result) {
                is CafServiceResult.Success ->
                    listener(result.copy(hasNextStep = hasNext))
                is CafServiceResult.Error ->
                    listener(CafServiceResult.Error(result.errorType, result.errorMessage))
                is CafServiceResult.Cancelled ->
                    listener(CafServiceResult.Cancelled)
                is CafServiceResult.Loaded ->
                    listener(CafServiceResult.Loaded)
                is CafServiceResult.Loading ->
                    listener(CafServiceResult.Loading)
                is CafServiceResult.Log ->
                    listener(CafServiceResult.Log(result.level, result.message))
                is CafServiceResult.Failure ->
                    listener(CafServiceResult.Failure(result.signedResponse, result.failureType, result.failureMessage))
                is CafServiceResult.GoToNextStep -> {
                    // Under a parent, the parent decides what runs next, so this handler's own
                    // next is not started.
                    if (hasParent) listener(result) // Passed up to the parent handler.
                    else CoroutineScope(Dispatchers.IO).launch {
                        // The next handler runs in a new IO scope, so this call returns without
                        // waiting for it: GoToNextStep comes from a step's screen after handle has
                        // returned. Its exception is passed on as a SEQUENCE_INVALID error, as the
                        // launcher reports one. With no next handler, GoToNextStep ends here with
                        // nothing forwarded.
                        try {
                            nextHandler?.handle(context, sessionId, builder, false, listener)
                        } catch (e: Exception) {
                            listener(CafServiceResult.Error(CafErrorType.SEQUENCE_INVALID.ordinal,
                                e.message ?: context.getString(R.string.caf_sdk_generic_error)))
                        }
                    }
                }
            }
        }

    /**
     * Returns next so that links can be chained, as a.setNext(b).setNext(c). Calling it again
     * replaces the earlier link.
     */
    override fun setNext(next: CafServiceHandler<C>): CafServiceHandler<C> {
        nextHandler = next
        return next
    }
}
