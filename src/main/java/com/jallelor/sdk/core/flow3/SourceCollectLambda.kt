/*
 * Used as a launched coroutine body: wraps the owner's flowSource() in a SourceFlow and collects
 * it with an EmitCollector until that flow completes.
 */
package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

internal class SourceCollectLambda(
    private val owner: FlowRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val source = owner.flowSource()
        val flow: Flow<Boolean> = SourceFlow(source)
        flow.collect(EmitCollector(owner))
        return Unit
    }
}
