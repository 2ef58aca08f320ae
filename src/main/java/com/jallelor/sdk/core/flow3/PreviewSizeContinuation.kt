@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.jallelor.sdk.core.flow3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resume state for a suspending call in SizeFetchProcess.
 */
internal class PreviewSizeContinuation(
    private val owner: SizeFetchProcess, completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField var label = 0
    @JvmField var result: Any? = null
    @JvmField var savedFirst: Any? = null
    @JvmField var savedSecond: Any? = null
    @JvmField var savedThird: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stored before re-entry so the resumed step can read the value it was resumed with.
        this.result = result
        // Sets the sign bit to mark that the state machine is being resumed.
        label = label or Int.MIN_VALUE
        // Re-enters SizeFetchProcess.emit through its compiled form (region, continuation).
        @Suppress("UNCHECKED_CAST")
        return (SizeFetchProcess::emit as (SizeFetchProcess, Any?, Continuation<Any?>) -> Any?)(owner, null, this)
    }
}
