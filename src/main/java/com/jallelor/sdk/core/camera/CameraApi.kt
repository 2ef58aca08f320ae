package com.jallelor.sdk.core.camera

/**
 * The Android camera API a session captures with.
 */
enum class CameraApi {
    CAMERA1,
    CAMERA2,
}
