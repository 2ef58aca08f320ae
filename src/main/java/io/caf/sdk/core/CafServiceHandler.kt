package io.caf.sdk.core

import android.content.Context

/**
 * Interface for handling CAF services in a chain.
 *
 * Implementations of this interface process requests for CAF services,
 * and delegate to the next handler in the chain if needed.
 */
internal interface CafServiceHandler<C> {
    /**
     * Constant representing the name of the service.
     */
    val name: CafCoreServices

    /**
     * Handles the service request in context.
     *
     * Processes the request based on the provided configuration and
     * returns the result via the specified listener.
     *
     * @param context the execution context
     * @param sessionId a unique identifier for the session to be used throughout the entire service process.
     * @param builder the configuration builder for the request or service
     * @param hasParent a flag indicating whether a parent service exists (defaults to false)
     * @param listener the callback invoked with the result or response of the service call
     */
    @Throws(Throwable::class)
    suspend fun handle(context: Context, sessionId: String, builder: C, hasParent: Boolean = false, listener: (CafServiceResult) -> Unit)

    /**
     * Sets the next handler in the chain.
     *
     * @param next the next service handler
     * @return the next handler
     */
    fun setNext(next: CafServiceHandler<C>): CafServiceHandler<C>
}
