/*
 * Applies one session update to the owning activity on the caller's coroutine: a pending update
 * sets the footer view's value to true, idle stops it, and a batch passes its steps on.
 */
package com.jallelor.sdk.core.defaults

import com.jallelor.sdk.core.state.Update
import kotlinx.coroutines.CoroutineScope

/** Applies a single session [Update] to [owner]. */
internal class FlowCollectLambda(
    private val state: Update,
    private val owner: SessionActivity
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is unused; FlowEmitter calls this inside withContext(Dispatchers.Main).
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The smart cast to Update.Updates works because state is a private val.
        when (state) {
            is Update.Pending -> owner.findFooterView().value = true
            is Update.Idle -> owner.notifyStop()
            is Update.Updates -> owner.processSteps(state.updates)
            // Any other update is ignored.
            else -> {}
        }
    }
}
