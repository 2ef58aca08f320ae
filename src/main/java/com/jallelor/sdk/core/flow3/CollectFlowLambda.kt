package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.CoroutineScope

// Collects the owner's flow into an emit-signal collector bound to the same owner.
internal class CollectFlowLambda(
  private val owner: FlowRepository,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val flow = FlowRepository.createFlow(owner)
    // invoke returns only after collect does, so callers wait for collection to finish.
    flow.collect(FlowEmitSignal(owner))
  }
}
