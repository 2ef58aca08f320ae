/*
 * Collects the owner's emitted bitmap flow until it ends, and turns each bitmap into an animation
 * update on the owner.
 */
package com.jallelor.sdk.core.flow2

import kotlinx.coroutines.CoroutineScope

internal class EmitFlowLambda(
    private val flowOwner: CountdownFlows,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val source = flowOwner.emittedFlow()
        // The collector gets this block's scope, which it gives to describeScope for every bitmap.
        val collector = BitmapCollector(scope, flowOwner)
        source.collect(collector)
    }
}
