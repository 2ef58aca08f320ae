package com.jallelor.sdk.core.camera

/**
 * Which way the lens of a camera faces.
 */
enum class LensFacing {
    FRONT,
    BACK,
    EXTERNAL,
}
