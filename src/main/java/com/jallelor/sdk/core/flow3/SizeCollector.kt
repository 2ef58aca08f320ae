package com.jallelor.sdk.core.flow3

import android.util.Size
import kotlinx.coroutines.flow.FlowCollector

class SizeCollector(private val owner: GlyphStyle) : FlowCollector<Size> {
    override suspend fun emit(value: Size) {
        GlyphStyle.setPreviewSize(this.owner, value)

        // The size is stored first so the detector reads back this new value; nothing runs without
        // a detector.
        GlyphStyle.getFaceDetector(this.owner)?.apply {
            this.processFace(GlyphStyle.getPreviewSize(this@SizeCollector.owner))
        }
    }
}
