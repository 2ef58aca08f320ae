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
}
