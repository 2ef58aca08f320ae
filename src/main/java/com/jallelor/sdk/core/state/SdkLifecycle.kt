package com.jallelor.sdk.core.state

/**
 * A part of a session that runs until the session stops it.
 */
interface SdkLifecycle {
    fun stop()
}
