package com.jallelor.sdk.api.exception

/** The name LivenessSessionClient catches the camera permission failure under. */
typealias b_2 = CameraPermissionException
