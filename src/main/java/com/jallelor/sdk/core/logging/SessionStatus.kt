package com.jallelor.sdk.core.logging

/**
 * One log line of a session, sent to the server with its level.
 */
data class SessionStatus(val message: String, val level: LogLevel) {

    enum class LogLevel {
        DEBUG,
        LOG,
        WARN,
        ERROR,
    }
}
