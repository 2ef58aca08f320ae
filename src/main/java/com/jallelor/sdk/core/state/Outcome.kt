/*
 * A sealed set of states: absent, pending, or an error carrying its JalleLorException.
 */
package com.jallelor.sdk.core.state

import com.jallelor.sdk.api.exception.JalleLorException

sealed class Outcome {
    object Absent: Outcome()
    object Pending: Outcome()
    data class Error(val exception: JalleLorException): Outcome()

}
