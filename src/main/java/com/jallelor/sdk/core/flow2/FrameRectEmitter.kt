/*
 * Turns each emitted crop triple into a CropArea change and hands it to the owner.
 */
package com.jallelor.sdk.core.flow2

import android.util.Size
import com.jallelor.sdk.core.state.AnimationBase
import com.jallelor.sdk.core.state.CropRect
import kotlinx.coroutines.flow.FlowCollector

class FrameRectEmitter(private val owner: FlowHost): FlowCollector<Triple<CropRect,Size,Int>> {

    override suspend fun emit(value: Triple<CropRect, Size, Int>) {
        // Only the rectangle is converted, via toRect; the size and index pass through unchanged
        // and keep their order.
        owner.emitCropArea(AnimationBase.Change.CropArea(value.first.toRect(), value.second, value.third))
    }

}
