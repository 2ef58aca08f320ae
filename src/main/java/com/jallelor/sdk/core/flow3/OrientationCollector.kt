/*
 * Wraps a downstream collector of non-null orientations so it can be fed from a flow of nullable
 * orientations.
 */
package com.jallelor.sdk.core.flow3

import app.error2.Orientation
import kotlinx.coroutines.flow.FlowCollector

// Forwards only non-null orientations that are not portrait.
class OrientationCollector(
    private val collector: FlowCollector<Orientation>
) : FlowCollector<Orientation?> {
    override suspend fun emit(value: Orientation?) {
        // A null value makes the safe call yield null, which fails the comparison with false, so
        // both null and portrait values are dropped.
        if (value?.isPortrait() == false) {
            this.collector.emit(value)
        }
    }
}
