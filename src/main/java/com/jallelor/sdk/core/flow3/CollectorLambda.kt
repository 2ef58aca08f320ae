package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.camera.CameraApi
import com.jallelor.sdk.core.session2.SessionParams

/**
 * Suspend step that receives the current [CameraApi] and [SessionParams] and does nothing with them.
 */
internal class CollectorLambda : suspend (CameraApi, SessionParams) -> Unit {
    /**
     * Both arguments are ignored; invoking this has no effect.
     */
    override suspend fun invoke(p1: CameraApi, p2: SessionParams) {
    }
}
