/*
 * Acts as the continuation of a suspended EmitCollector.emit call. On resume it keeps the result
 * and flags label before handing itself back to emit, with null as the value argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.jallelor.sdk.core.flow2

import com.jallelor.sdk.core.state.FaceTargets
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowResumeContinuation
constructor(
    private val `$emitCollector`: EmitCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  @JvmField internal var label: Int = 0

  @JvmField internal var result: Any? = null

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // ORing Int.MIN_VALUE sets only the sign bit, so the state number in the lower bits stays
    // unchanged.
    label = label or Int.MIN_VALUE
    // Re-enters emit with this continuation so it resumes from its saved state.
    @Suppress("UNCHECKED_CAST")
    val emitRef: suspend (EmitCollector, FaceTargets.CaptureState?) -> Unit = EmitCollector::emit
    val emit = emitRef as (EmitCollector, Any?, Continuation<Any?>) -> Any?
    return emit(`$emitCollector`, null, this)
  }
}
