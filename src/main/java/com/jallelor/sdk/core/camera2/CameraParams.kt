package com.jallelor.sdk.core.camera2

import android.util.Size
import com.jallelor.sdk.core.camera.CameraApi
import com.jallelor.sdk.core.camera4.CameraCapabilities
import com.jallelor.sdk.core.checkpoint.ValueHolder
import com.jallelor.sdk.core.util.Measurement
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Each property forwards one constructor argument unchanged: name gives the flow, options
 * the CameraApi holder, previewSizes the size-list holder.
 */
class CameraParams(
    private val config: MutableStateFlow<Measurement>,
    private val sizes: ValueHolder<List<Size>>,
    private val configProvider: ValueHolder<CameraApi>
) : CameraCapabilities {

    override fun getName(): MutableStateFlow<Measurement> =
        config

    override fun getOptions(): ValueHolder<CameraApi> =
        configProvider

    override fun getPreviewSizes(): ValueHolder<List<Size>> =
        sizes

}
