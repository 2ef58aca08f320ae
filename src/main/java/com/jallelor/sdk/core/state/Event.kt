package com.jallelor.sdk.core.state

import android.graphics.RectF
import com.jallelor.sdk.api.exception.ResourceMessageException

/**
 * Sealed, so a when over Event can cover both subtypes without an else branch.
 */
internal sealed class Event {
    data class ErrorEvent(val exception: ResourceMessageException) : Event() {
        override fun toString(): String = "Error(exception=$exception)"
    }

    /**
     * The private area can't be read outside this class, but it still counts in equals and
     * hashCode.
     */
    data class MeteringAreaEvent(private val area: RectF) : Event() {
        override fun toString(): String = "MeteringAreaDefined(area=$area)"
    }
}
