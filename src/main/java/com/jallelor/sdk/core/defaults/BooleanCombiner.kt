package com.jallelor.sdk.core.defaults

/**
 * Holds no state; combine is declared suspend yet never suspends.
 */
internal class BooleanCombiner {
    /** True when the first flag is set and the second one is not. */
    suspend fun combine(first: Boolean, second: Boolean): Boolean = first && !second
}
