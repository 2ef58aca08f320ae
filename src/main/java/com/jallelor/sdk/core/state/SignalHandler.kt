package com.jallelor.sdk.core.state

/**
 * The face processor of a session, stopped when the session ends.
 */
interface SignalHandler {
    fun stop()
}
