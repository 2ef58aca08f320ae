package com.jallelor.sdk.core.flow3

import android.util.Size
import com.jallelor.sdk.core.camera.CameraApi
import com.jallelor.sdk.core.camera.CameraParams2
import com.jallelor.sdk.core.face2.Face
import com.jallelor.sdk.core.util.BaseController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The session's debug info: one line for each component (camera SDK, encoder, preview, lighting
 * detector, face detector, face feature), written by the collectors of the component's flow and
 * published, joined, on [infoState] each time a line changes.
 */
class FaceFeatureFlowHost(
    cameraApis: Flow<CameraApi?>,
    encoderTypes: Flow<String?>,
    cameraParams: Flow<CameraParams2?>,
    previewSizes: Flow<Size?>,
    displaySizes: Flow<Size?>,
    lightingDebug: Flow<String>,
    detectorNames: Flow<String?>,
    faces: Flow<Face?>,
    private val infoState: MutableStateFlow<String?>,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseController(dispatcher) {

    /** One line per component, at its kind's ordinal. */
    val infoLines: Array<String> = Array(ComponentKind.entries.size) { "" }

    init {
        launch { cameraApis.collect(CameraStatusCollector(this@FaceFeatureFlowHost)) }
        launch { encoderTypes.collect(EncoderStatusCollector(this@FaceFeatureFlowHost)) }
        launch {
            combine(cameraParams, previewSizes, displaySizes, dispatchPreviewSizes)
                .collect { logPreview(this@FaceFeatureFlowHost)(it) }
        }
        launch { lightingDebug.collect { SetLightingDetectorDebug(this@FaceFeatureFlowHost)(it) } }
        val detectorName = FaceDetectorNameLambda(this)
        launch { detectorNames.collect { detectorName(it) } }
        launch { faces.collect { faceFeatureFlowLambda(it) } }
    }

    fun featureLabels(): Array<String> = infoLines

    /** Publishes the lines after the named item changed. */
    fun updateInfo(item: String) {
        infoState.value = infoLines.filter { it.isNotEmpty() }.joinToString("\n")
    }

    /** The components with a line, in the order they are shown. */
    enum class ComponentKind {
        CAMERA_SDK, ENCODER, CAMERA_PREVIEW, LIGHTING_DETECTOR, FACE_DETECTOR_NAME, FACE_FEATURE
    }

    /** The camera parameters with the preview's and the display's sizes. */
    data class PreviewConfig(val cameraParams: CameraParams2?, val previewSize: Size?, val displaySize: Size?)
}
