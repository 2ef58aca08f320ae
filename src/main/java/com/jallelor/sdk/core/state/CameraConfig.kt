package com.jallelor.sdk.core.state

/**
 * The camera side of a session (its preview host): stopped when the session ends.
 */
interface CameraConfig {
    fun stop()
}
