@file:JvmName("DoubleComparator")

package com.jallelor.sdk.core.util

import kotlin.math.abs

private const val eps = 0.0000001

// Two nulls match; otherwise both must be set and double1 may differ from double2 by at most eps.
private fun compareDoubles(double1: Double?, double2: Double?) = when {
    double1 == null -> double2 == null
    // For example, 1.00000005 against 1.0 matches, while 1.0000002 against 1.0 does not.
    double2 != null -> abs(double1.minus(double2)) <= eps
    else -> false
}

internal fun approximatelyEqual(double1: Double?, double2: Double?) =
    compareDoubles(double1, double2)
