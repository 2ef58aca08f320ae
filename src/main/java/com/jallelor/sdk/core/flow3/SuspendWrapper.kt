/*
 * Passes the given codec selector through two suspending calls and hands back that same instance
 * unchanged.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.camera.CameraParams2
import com.jallelor.sdk.core.codec3.CodecSelector

internal object SuspendWrapper {
    suspend fun invoke(cameraParams2: CameraParams2, codecSelector: CodecSelector): CodecSelector =
        start(codecSelector)

    /**
     * Returns its argument as is, with no suspension point, so callers resume immediately.
     */
    private suspend fun start(value: CodecSelector): CodecSelector {
        return value
    }
}
