package com.jallelor.sdk.core.state

/**
 * The part that launches the capture screen; told when the session's screen goes away.
 */
interface AudioConfig {
    fun onDestroy()
}
