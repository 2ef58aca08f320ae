package com.jallelor.sdk.core.state

/** The session's sensor sampler (CameraSource). */
typealias SensorSource = CameraSource
