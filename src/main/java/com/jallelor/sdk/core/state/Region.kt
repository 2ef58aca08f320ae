/*
 * Defines a sealed region type whose only variant, Frame, holds a frame source, flip flag, slot
 * and optional bounds that default to null.
 */
package com.jallelor.sdk.core.state

import android.graphics.RectF
import com.jallelor.sdk.core.camera.FrameSource

sealed class Region {

    data class Frame(
        val config: FrameSource,
        val flipped: Boolean,
        val slot: Int,
        val bounds: RectF? = null
    ) : Region() {
        override fun toString(): String {
            // Prints all four fields, but under labels that differ from the property names.
            return "for(int=$config, new=$flipped, if=$slot, do=$bounds)"
        }
    }
}
