package com.jallelor.sdk.core.flow

import kotlin.coroutines.Continuation

/**
 * A suspend step compiled as a state machine: dispatch re-enters it with its continuation, which
 * carries the label and the results saved so far.
 */
fun interface StepOwner {
    fun dispatch(args: Any?, continuation: Continuation<Any?>): Any?
}
