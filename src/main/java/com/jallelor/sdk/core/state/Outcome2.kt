package com.jallelor.sdk.core.state

import com.jallelor.sdk.api.exception.JalleLorException

/**
 * What the frame scanner reports to the session: a failure with its error.
 */
sealed class Outcome2 {
    data class Failure(val exception: JalleLorException) : Outcome2()
}
