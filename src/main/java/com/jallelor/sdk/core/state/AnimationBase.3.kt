package com.jallelor.sdk.core.state

import android.graphics.Rect
import android.util.Size

sealed class AnimationBase {

    sealed class Change : AnimationBase() {

        /**
         * Crop area given by a rectangle, a size and a height.
         */
        data class CropArea(
            val rect: Rect,
            val size: Size,
            val height: Int,
        ) : Change() {

            /**
             * Replaces the generated data-class text, so output starts with LACropArea instead of
             * CropArea.
             */
            override fun toString(): String = "LACropArea(rect=$rect, size=$size, height=$height)"
        }
    }

}
