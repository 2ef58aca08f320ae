package com.jallelor.sdk.core.flow3

/**
 * Writes the preview and display sizes of [FaceFeatureFlowHost.PreviewConfig] into the controller's
 * camera preview info slot and publishes it under "cameraInfo".
 */
internal fun logPreview(controller: FaceFeatureFlowHost): suspend (FaceFeatureFlowHost.PreviewConfig) -> Unit =
    { previewConfig ->
        // Without camera parameters the preview size is not reported
        val previewText = if (previewConfig.cameraParams == null) {
            "N/A"
        } else {
            "${previewConfig.previewSize?.width} x ${previewConfig.previewSize?.height}"
        }
        val displayText = previewConfig.displaySize?.let { "${it.width} x ${it.height}" } ?: "N/A"
        controller.infoLines[FaceFeatureFlowHost.ComponentKind.CAMERA_PREVIEW.ordinal] =
            "Preview: $previewText Display: $displayText"
        controller.updateInfo("cameraInfo")
    }
