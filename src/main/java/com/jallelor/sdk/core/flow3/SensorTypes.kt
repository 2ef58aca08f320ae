/*
 * Holds sensor type numbers as a set, so duplicates collapse and equality compares contents.
 */
package com.jallelor.sdk.core.flow3

data class SensorTypes(val types: Set<Int>)
