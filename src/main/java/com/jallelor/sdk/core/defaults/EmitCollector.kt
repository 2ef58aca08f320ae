package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.flow.FlowCollector as h_2

internal class EmitCollector(
    private val session: SessionActivity
) : h_2<Boolean> {

    /**
     * Every emission calls notifyStop, whether the value is true or false.
     */
    override suspend fun emit(value: Boolean) {
        session.notifyStop()
    }
}
