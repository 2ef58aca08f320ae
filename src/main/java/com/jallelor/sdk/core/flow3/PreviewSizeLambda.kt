package com.jallelor.sdk.core.flow3

import android.util.Size
import com.jallelor.sdk.core.camera.CameraParams2

/** Combines the latest camera parameters and the two sizes into one [FaceFeatureFlowHost.PreviewConfig]. */
internal val dispatchPreviewSizes: suspend (CameraParams2?, Size?, Size?) -> FaceFeatureFlowHost.PreviewConfig =
    { params, previewSize, displaySize -> FaceFeatureFlowHost.PreviewConfig(params, previewSize, displaySize) }
