package com.jallelor.sdk.core.nativeviews

import android.content.Context
import com.jallelor.sdk.core.animation2.SourceHandle
import com.jallelor.sdk.core.gl.GlUtils

/**
 * The edge (Sobel) filter of the line-drawing styles (render/FilterFactory builds it): its program from the shared vertex shader and its
 * own fragment shader (the raw resource after the other effects'), drawn with the camera texture at the surface's resolution.
 */
internal class NativeLabel(context: Context, relaxation: SourceHandle) : TaskNode(relaxation) {

    init {
        handle = GlUtils.dispatch(arrayOf(context, 2131886095, 2131886089), -1592548352, 1592548354, 2131886095) as Int
    }

    override fun process() {
        beginSession()
        stopCapture()
    }
}
