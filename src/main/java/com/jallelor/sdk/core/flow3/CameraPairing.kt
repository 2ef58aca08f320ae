/*
 * Pairs a camera selector with a size, without suspending despite being a suspend function.
 */
package com.jallelor.sdk.core.flow3

import android.util.Size
import com.jallelor.sdk.core.codec3.CodecSelector

internal suspend fun pairCameraSize(
    cameraId: CodecSelector,
    size: Size,
): Pair<CodecSelector, Size> = cameraId to size
