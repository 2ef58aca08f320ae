package com.jallelor.sdk.core.flow3

import app.error2.CameraFacing

/** How a session's camera is opened. */
object CameraOptions {
    /** The camera the session asks for (the launch settings' cameraFacing). */
    data class CameraSourceConfig(val facing: CameraFacing)
}
