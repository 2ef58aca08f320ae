/*
 * Continuation for SessionController.processState: on resume, invokeSuspend records the outcome
 * and re-enters processState, passing itself so the call continues from its saved state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.core.state2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resumes the suspended processState call of the owning controller.
internal class ProcessStateContinuation(val outer: SessionController, completion: Continuation<Any?>?): ContinuationImpl(completion) {
    var firstSavedLocal: Any? = null
    var secondSavedLocal: Any? = null
    var result: Result<Any?> = Result.success(null)
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Kept on this object because processState is re-entered with only this continuation, not
        // the result.
        this.result = result
        return SessionController.processState(outer, null, this)
    }
}
