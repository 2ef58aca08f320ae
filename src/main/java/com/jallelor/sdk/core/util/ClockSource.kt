package com.jallelor.sdk.core.util

object ClockSource {
    // Maps the monotonic System.nanoTime() onto wall-clock epoch nanoseconds
    private val offsetNanos: Long = System.currentTimeMillis() * 1000000L - System.nanoTime()

    /**
     * Offset is fixed at first use, so later system clock changes are ignored.
     */
    private fun toWallClockNanos(nano: Long): Long = nano + offsetNanos

    private fun wallClockNanos(): Long = toWallClockNanos(System.nanoTime())

    fun wallClockMillis(): Long = wallClockNanos() / 1000000L

    fun nanoTime(): Long = wallClockNanos()

    /** Selector + offset 0 (noise takes no part): the wall clock in milliseconds. */
    @JvmStatic
    fun dispatch(args: Array<Any?>, selector: Int, offset: Int, noise: Int): Any? = when (selector + offset) {
        0 -> wallClockMillis()
        else -> throw IllegalArgumentException("No operation ${selector + offset}")
    }
}
