package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.cache.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

internal class ThrowCollectLambda(
    private val owner: SessionImpl,
    private val source: Flow<SessionState?>,
) : suspend (FlowCollector<SessionState>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<SessionState>) {
        // Emits the states of owner's session only, in the order the source has them.
        source.filterNotNull().collect(ResultCollector(collector, owner))
    }

}
