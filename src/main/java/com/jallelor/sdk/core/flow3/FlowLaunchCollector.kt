/*
 * Takes pairs of session and camera parameters and hands each pair to the owner's handleParams. It
 * may then start collecting the owner's frame source in a new coroutine on the given scope.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.camera.CameraParams2 as CameraParams
import com.jallelor.sdk.core.session2.SessionParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class FlowLaunchCollector(
    private val owner: FlowRepository,
    private val scope: CoroutineScope,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only the Pair type is checked here. Element types that do not match fail later, when
        // they are passed to handleParams.
        value as Pair<SessionParams, CameraParams>
        val (params, cameraParams) = value
        owner.handleParams(params, cameraParams)
        // handleParams runs for every value, but SourceCollectLambda is passed on only when
        // signalHandler is non-null.
        if (owner.signalHandler != null) {
            // Every qualifying value launches one more collector, and the launched job is not kept
            // to cancel it.
            scope.launch(block = SourceCollectLambda(owner))
        }
        return Unit
    }
}
