package com.jallelor.sdk.core.state

/**
 * A part of a session that is started and can be canceled.
 */
interface FlowController {
    fun start()

    fun cancel()
}
