/*
 * Declares a closed set of camera events, each carrying one value.
 */
package com.jallelor.sdk.core.state

import com.jallelor.sdk.core.camera.ExifData

/**
 * Sealed, so a `when` that covers every subclass needs no else branch.
 */
sealed class CameraEvent {
    data class SetExifData(val exifData: ExifData) : CameraEvent()
    data class ExposureLockChanged(val isLocked: Boolean) : CameraEvent()
    data class SetFocalLength(val focalLength: Float) : CameraEvent()
}
