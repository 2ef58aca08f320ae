package com.jallelor.sdk.core.callback

import config.Config
import com.jallelor.sdk.core.action.Capability
import com.jallelor.sdk.core.util.Measurement
import kotlinx.coroutines.flow.StateFlow

/**
 * Reports one aggregate of a measured series (a [Measurement] of average, min, max and count)
 * under its label: the average or the count.
 */
internal class MetricProperty(
    label: String,
    private val source: StateFlow<Measurement>,
    private val aggregation: Aggregation,
    private val measure: Measure,
    types: Set<Capability> = Capability.values().toSet()
) : BaseCheck(label, types) {

    /** Which figure of the measurement is written. */
    enum class Aggregation { Average, Count }

    /** The unit the series is measured in. */
    enum class Measure { FPS, MILLISECONDS }

    override fun onValue(data: Config) {
        val measurement = source.value
        when (aggregation) {
            // A window with no samples yet has no average (NaN, which JSON can't hold): left out.
            Aggregation.Average -> if (!measurement.firstValue.isNaN()) data.u(measurement.firstValue, label)
            Aggregation.Count -> data.u(measurement.intValue, label)
        }
    }
}
