package com.jallelor.sdk.api.exception

/** The capture could not start because the camera permission was refused; the app reports it as ErrorCode.CameraPermission. */
class CameraPermissionException internal constructor(reason: String, message: String?) : JalleLorException(reason, message)
