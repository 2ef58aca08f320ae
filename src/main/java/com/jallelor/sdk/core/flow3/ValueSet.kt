package com.jallelor.sdk.core.flow3

/**
 * The ids of the sensors (assurance values) a session has: FlowStore starts it empty, and
 * AssuranceProvider reads which ids it contains.
 */
data class ValueSet(val values: Set<Int>)
