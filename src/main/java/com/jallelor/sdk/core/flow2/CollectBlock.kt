/*
 * Runs as a two-argument suspend lambda that collects the flow returned by FlowHost.getFlow into a
 * SessionEventEmitter built from the host. invoke builds a fresh instance through create and
 * starts it. label tracks whether collection has begun, so a resume after suspension finishes the
 * block instead of collecting again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.jallelor.sdk.core.flow2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CollectBlock
constructor(
    private val `this$0`: FlowHost,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<in Unit>) -> Any? {
  private var label: Int = 0

  @Suppress("UNCHECKED_CAST")
  public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
      CollectBlock(`this$0`, completion as Continuation<Any?>)

  public override operator fun invoke(p1: CoroutineScope, p2: Continuation<in Unit>): Any? =
      (create(p1, p2) as CollectBlock).invokeSuspend(Result.success(Unit))

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    when (label) {
      0 -> {
        result.getOrThrow()
        val flow: Flow<*> = FlowHost.getFlow(`this$0`)
        val collector = SessionEventEmitter(`this$0`, `this$0`)
        // Set before collect so that, if it suspends, resuming this block enters branch 1 rather
        // than starting a second collection.
        label = 1
        // Calls the suspending collect with this block as its continuation.
        @Suppress("UNCHECKED_CAST")
        val collect = Flow<Any?>::collect as (Flow<*>, FlowCollector<*>, Continuation<Unit>) -> Any?
        if (collect(flow, collector, this) === COROUTINE_SUSPENDED) {
          return COROUTINE_SUSPENDED
        }
      }
      1 -> {
        // Rethrows any failure the resumed collect ended with; otherwise the block returns Unit.
        result.getOrThrow()
      }
      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
    return Unit
  }
}
