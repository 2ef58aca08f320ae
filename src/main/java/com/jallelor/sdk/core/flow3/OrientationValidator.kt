/*
 * Reports every orientation it receives as a failure: each value becomes a ContextFailureException
 * passed to the owning CaptureSession's emitError, along with the session's app context.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.api.exception.ContextFailureException
import app.error2.Orientation
import kotlinx.coroutines.flow.FlowCollector

class OrientationValidator(private val owner: CaptureSession) : FlowCollector<Orientation> {
    override suspend fun emit(value: Orientation) {
        // The received value is put into the message, so the error shows which orientation was
        // seen.
        this.owner.emitError(
            ContextFailureException(
                this.owner.appContext,
                "Liveness Assurance is currently only supported in portrait orientation (currently: $value)"
            )
        )
    }
}
