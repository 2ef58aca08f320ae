/*
 * Runs a callback once after a fixed delay, unless it is stopped or rearmed first. Each
 * addStopAction swaps in a new Timer carrying a TimeoutTask, which hands the callback to the
 * executor instead of running it on the timer thread. stop cancels whatever is pending, and all
 * timer changes go through one lock.
 */
package com.jallelor.sdk.core.codec

import java.util.Timer
import java.util.concurrent.ExecutorService

class TimeoutScheduler(
    private val delayMillis: Long,
    private val timerProvider: TimerProvider = TimerSource(),
    executorProvider: ExecutorProvider = ExecutorFactory()
) : Stoppable {
    private var timer: Timer? = null

    internal val executor: ExecutorService = executorProvider.getExecutor()
    private val lock = Any()

    override fun addStopAction(callback: () -> Unit) {
        scheduleTask(callback)
    }

    override fun stop() {
        cancelTimer()
    }

    private fun cancelTimer() {
        synchronized(lock) {
            timer?.cancel()
            timer = null
        }
    }

    // Replaces any pending timeout with a new one that runs the callback after the delay.
    private fun scheduleTask(callback: () -> Unit) {
        synchronized(lock) {
            cancelTimer()
            // A cancelled Timer rejects new tasks, so a fresh one is needed each time.
            timer = timerProvider.getTimer()
            timer!!.schedule(
                TimeoutTask(this, callback),
                delayMillis
            )
        }
    }
}
