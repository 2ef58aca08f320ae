package com.jallelor.sdk.core.state

/**
 * A part of a session that can be aborted.
 */
interface Abortable {
    fun abort()
}
