/*
 * Takes each bitmap a flow emits and passes it to the owning CountdownFlows as an animation state,
 * so there is one update for each bitmap.
 */
package com.jallelor.sdk.core.flow2

import android.graphics.Bitmap
import com.jallelor.sdk.core.state.AnimationBase
import com.jallelor.sdk.core.util.ArrayInvoker
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope

class BitmapCollector(
    private val downstream: CoroutineScope,
    private val flowOwner: CountdownFlows,
) : FlowCollector<Bitmap> {

    override suspend fun emit(value: Bitmap) {
        val frame = value
        // The returned text is not used here.
        ArrayInvoker.describeScope(downstream)
        // Runs only after describeScope returns, so a throw from that call stops the update for
        // this bitmap.
        flowOwner.updateAnimation(
            AnimationBase.Bitmapped.GpaHistogramBitmap(frame),
        )
    }
}
