package com.jallelor.sdk.core.state

/** The camera side of a session (CameraConfig). */
typealias SessionHost = CameraConfig
