/*
 * Times a run between start and end and collects numbered Counter samples; process and flush act
 * only on the latest sample and do nothing before the first addSample.
 */
package com.jallelor.sdk.core.flow3

import java.util.ArrayList

class TimedRecorder {
    private val samples = ArrayList<Counter>(10)
    private var latest: Counter? = null
    private var startNanos = 0L
    private var elapsedNanos = 0L

    fun start() {
        startNanos = System.nanoTime()
    }

    fun addSample() {
        // Each new sample is numbered one past the previous one, starting at 1.
        val previousIndex = latest?.low ?: 0
        val next = Counter(previousIndex + 1)
        latest = next
        samples.add(next)
    }

    fun getSamples(): List<Counter> {
        // Returns the live backing list, so later addSample calls show through it.
        return samples
    }

    fun end() {
        // Without an earlier start, startNanos stays 0 and this holds the raw nanoTime.
        elapsedNanos = System.nanoTime() - startNanos
    }

    fun getElapsedNanos(): Long {
        return elapsedNanos
    }

    fun process(opaqueSamples: Int, successes: Int) {
        latest?.setRange(opaqueSamples, successes)
    }

    fun flush(processWaits: Int) {
        latest?.recordPeak(processWaits)
    }
}
