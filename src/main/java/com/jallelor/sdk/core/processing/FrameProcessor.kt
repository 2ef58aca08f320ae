package com.jallelor.sdk.core.processing

import android.graphics.Bitmap
import com.jallelor.sdk.core.face2.Face

/** Finds the face in a frame (flow3.BitmapProcessor). */
interface FrameProcessor {
    suspend fun processBitmap(frame: Bitmap): Face?
}
