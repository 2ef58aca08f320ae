package com.jallelor.sdk.core.state2

/**
 * Who canceled a session.
 */
enum class Canceler {
    USER,
    INTEGRATION,
}
