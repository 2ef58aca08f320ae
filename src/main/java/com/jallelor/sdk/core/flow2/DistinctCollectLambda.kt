package com.jallelor.sdk.core.flow2

import kotlinx.coroutines.CoroutineScope as H_2
import xa.g_2
import xa.m_2

internal class DistinctCollectLambda(private val owner: CountdownFlows) {
  suspend fun invoke(scope: H_2) {
    val upstream = CountdownFlows.sourceOf(owner)
    val keySelector = m_2.a
    // Only the two-argument function shape is checked at runtime; the parameter and return types
    // are erased.
    val areEquivalent = ItemEquivalence.INSTANCE as (Any?, Any?) -> Boolean
    // Reuse the upstream flow when it already filters with the same selector and equivalence.
    val flow = if (upstream is g_2<*> && upstream.b === keySelector && upstream.c === areEquivalent) {
      upstream
    } else {
      g_2(upstream, keySelector, areEquivalent)
    }
    // Suspends this coroutine until the flow finishes, passing each emitted item to an
    // ItemCollector.
    flow.collect(ItemCollector(scope, owner))
  }
}
