package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.flow.FlowCollector
import model.Response2

internal class ThrowCollectLambda(private val owner: SessionImpl) : suspend (FlowCollector<Response2>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Response2>) {
        // Only calls getSessionResult on owner; nothing is ever emitted to the collector.
        owner.getSessionResult()
    }

}
