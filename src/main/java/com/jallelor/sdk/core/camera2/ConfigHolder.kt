package com.jallelor.sdk.core.camera2

import com.jallelor.sdk.core.camera4.CameraCallbacks
import com.jallelor.sdk.core.util.Measurement
import kotlinx.coroutines.flow.MutableStateFlow

class ConfigHolder(
    private val config: MutableStateFlow<Measurement>
) : CameraCallbacks {

    /**
     * Exposes the constructor's flow as handler, returning that same instance each time.
     */
    override fun getHandler(): MutableStateFlow<Measurement> =
        config

}
