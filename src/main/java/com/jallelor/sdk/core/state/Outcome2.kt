package com.jallelor.sdk.core.state

import com.jallelor.sdk.api.exception.JalleLorException

/**
 * A failure the frame scanner reports to the session, with its error.
 */
class Outcome2(val exception: JalleLorException) {
    override fun toString(): String = "Outcome2(exception=$exception)"
}
