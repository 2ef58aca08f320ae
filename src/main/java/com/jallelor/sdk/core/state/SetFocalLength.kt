package com.jallelor.sdk.core.state

/** The camera's focal length, as the camera's events carry it. */
typealias SetFocalLength = CameraEvent.SetFocalLength
