/*
 * Bundles an interval and an enabled flag into a Pair, with the interval first.
 */
package com.jallelor.sdk.core.flow3

import kotlin.Pair

internal class PairLambda {
    suspend operator fun invoke(interval: Long, enabled: Boolean): Pair<Long, Boolean> = interval to enabled
}
