package com.jallelor.sdk.core.flow3

import android.util.Size
import com.jallelor.sdk.core.camera.CameraParams2

/** Combines the latest camera parameters and the two sizes into one [CameraController.PreviewConfig]. */
internal val dispatchPreviewSizes: suspend (CameraParams2?, Size?, Size?) -> CameraController.PreviewConfig =
    { params, previewSize, displaySize -> CameraController.PreviewConfig(params, previewSize, displaySize) }
