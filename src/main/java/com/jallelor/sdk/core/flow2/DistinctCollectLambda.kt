package com.jallelor.sdk.core.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

internal class DistinctCollectLambda(private val owner: CountdownFlows) {
  suspend fun invoke(scope: CoroutineScope) {
    val upstream = CountdownFlows.sourceOf(owner)
    // Consecutive states that are the same object are passed on once.
    val flow = upstream.distinctUntilChanged(ItemEqualityLambda)
    // Suspends this coroutine until the flow finishes, passing each emitted item to an
    // ItemCollector.
    flow.collect(ItemCollector(scope, owner))
  }
}
