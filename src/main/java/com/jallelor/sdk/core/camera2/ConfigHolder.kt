package com.jallelor.sdk.core.camera2

import com.jallelor.sdk.core.camera4.CameraCallbacks
import config.CameraConfig

class ConfigHolder(
    private val config: CameraConfig
) : CameraCallbacks {

    /**
     * Exposes the constructor's CameraConfig as handler, returning that same instance each time.
     */
    override val handler: CameraConfig
        get() = config

}
