package com.jallelor.sdk.core.flow2

import com.jallelor.sdk.core.analysis.FacePath
import com.jallelor.sdk.core.state.FacePathMapper
import com.jallelor.sdk.core.state.FaceTargets
import com.jallelor.sdk.core.util.ArrayInvoker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Forwards each non-null sink token to owner as a FacePath.
 */
class EmitCollector(
    private val scope: CoroutineScope,
    private val owner: FlowHost
) : FlowCollector<FaceTargets.CaptureState?> {
    /**
     * Apply a [FaceTargets.CaptureState] emitted by the flow. A null value is ignored.
     */
    override suspend fun emit(value: FaceTargets.CaptureState?) {
        if (value != null) {
            // Emit throws here unless this call returns a String.
            ArrayInvoker.dispatch(arrayOf<Any?>(scope), -1006409602, 1006409602, System.currentTimeMillis().toInt()) as String
            // The path is resolved and applied on the main dispatcher.
            withContext(Dispatchers.Main) {
                // A null or non-FacePath mapper result throws before applyPath runs.
                FlowHost.applyPath(owner, FacePathMapper.dispatch(arrayOf<Any?>(value), -1763187644, 1763187645, System.currentTimeMillis().toInt()) as FacePath)
            }
        }
    }
}
