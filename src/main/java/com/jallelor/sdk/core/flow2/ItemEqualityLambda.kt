/*
 * Gives a predicate on two nullable states that is true only when both are the same reference.
 */
package com.jallelor.sdk.core.flow2

import com.jallelor.sdk.core.state.CountdownEvents.CannyViewState

/**
 * Porównuje dwa stany przez tożsamość referencji.
 */
internal object ItemEqualityLambda : (CannyViewState?, CannyViewState?) -> Boolean {
    /**
     * Two nulls count as equal, but separate objects with identical content do not.
     */
    override fun invoke(a: CannyViewState?, b: CannyViewState?): Boolean = (b === a)
}
