/*
 * Calls notifyStop on the held session for every emitted Boolean, whatever its value.
 */
package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.flow.FlowCollector

internal class EmitCollector(
    private val session: SessionActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        session.notifyStop()
    }
}
