package com.jallelor.sdk.core.cache

import app.error2.FailureReason

/**
 * The server's verdict on a claim (report/SocketSession builds it from the result message): passed
 * or not, why not, and the session token it is for.
 */
class CaptureSource(passed: Boolean, reason: String, val token: String) {

    val result = Result(passed, FailureReason.entries.firstOrNull { it.name.equals(reason, true) } ?: FailureReason.UNKNOWN)

    class Result(val isPassed: Boolean, val reason: FailureReason)
}
