package com.jallelor.sdk.core.state

/**
 * A device sensor a session reads, stopped when the session ends.
 */
interface Sensor2 {
    fun stop()
}
