/*
 * Keeps at most one timer: each start drops any earlier one, then asks the factory for a new one
 * and attaches a runner that calls action.
 */
package com.jallelor.sdk.core.codec

/** Runs [action] from a timer created for [delay]; [cancel] stops and drops that timer. **/

internal class DelayedAction(
    private val delay: Long,
    private val factory: TimerFactory = DefaultTimerFactory(),
    internal val action: () -> Unit,
) {
    private var timer: Stoppable? = null

    /**
     * Stays true from start until cancel, since only cancelTimer clears the field.
     */
    val isActive: Boolean
        get() = timer != null

    fun start() {
        startTimer()
    }

    fun cancel() {
        cancelTimer()
    }

    private fun startTimer() {
        cancelTimer()
        timer = factory.createScheduler(delay).also {
            it.addStopAction(DelayedActionRunner(this))
        }
    }

    private fun cancelTimer() {
        timer?.stop()
        timer = null
    }

    class DefaultTimerFactory : TimerFactory {
        override fun createScheduler(delay: Long): Stoppable {
            return TimeoutScheduler(delay)
        }
    }
}
