package com.jallelor.sdk.core.state

import com.jallelor.sdk.api.exception.JalleLorException

/**
 * Sealed, so a when over its subtypes can be exhaustive.
 */
sealed class ImportSource {
    data class Failure(val exception: JalleLorException) : ImportSource() {
        // Reported under the name "Error" in its string form
        override fun toString(): String = "Error(exception=$exception)"
    }
}
