package com.jallelor.sdk.core.camera2

import android.util.Size
import com.jallelor.sdk.core.camera.CameraApi
import com.jallelor.sdk.core.camera4.CameraCapabilities
import com.jallelor.sdk.core.checkpoint.ValueHolder
import config.CameraConfig

/**
 * Each property forwards one constructor argument unchanged: name gives the CameraConfig, options
 * the CameraApi holder, previewSizes the size-list holder.
 */
class CameraParams(
    private val config: CameraConfig,
    private val sizes: ValueHolder<List<Size>>,
    private val configProvider: ValueHolder<CameraApi>
) : CameraCapabilities {

    override val name: CameraConfig
        get() = config

    override val options: ValueHolder<CameraApi>
        get() = configProvider

    override val previewSizes: ValueHolder<List<Size>>
        get() = sizes

}
