/*
 * Packs a crop rectangle, size and index into a triple without changing them, the same triple type
 * that FrameRectEmitter collects.
 */
package com.jallelor.sdk.core.flow2

import android.util.Size
import com.jallelor.sdk.core.state.CropRect

internal class FrameSizeMapper {

    suspend operator fun invoke(
        frame: CropRect,
        size: Size,
        index: Int
    ): Triple<CropRect, Size, Int> = Triple(frame, size, index)

}
