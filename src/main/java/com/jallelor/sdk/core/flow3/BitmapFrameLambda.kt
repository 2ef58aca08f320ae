/*
 * Publishes a bitmap of the camera's current preview frame to the owner's frame stream each time
 * it is invoked, using the orientation FrameCollector last stored on the owner; until one is
 * stored, invoking does nothing.
 */
package com.jallelor.sdk.core.flow3

import android.graphics.Bitmap
import com.jallelor.sdk.core.camera.FrameSource
import app.error2.Orientation
import com.jallelor.sdk.core.util.BitmapUtils
import kotlinx.coroutines.CoroutineScope

class BitmapFrameLambda(private val owner: FaceProcessor, private val source: FrameSource) {
    suspend operator fun CoroutineScope.invoke() {
        var nativeContext: Orientation? = owner.nativeContext
        // Without a stored orientation the frame is skipped, and frameStream keeps whatever value
        // it held before.
        if (nativeContext == null) {
            return
        }
        var frameStream = owner.frameStream
        var key: Int = 1284963650
        var args: Array<Any?> = arrayOf(source.getPreviewFrame(), nativeContext)
        var negatedKey: Int = -key
        // Builds the bitmap for the current preview frame and publishes it
        var bitmap: Bitmap =
            BitmapUtils.dispatch(args, negatedKey, key, System.currentTimeMillis().toInt()) as Bitmap
        frameStream.value = bitmap
    }

}
