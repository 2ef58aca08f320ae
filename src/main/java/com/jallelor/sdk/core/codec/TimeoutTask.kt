/*
 * Timer task that passes the callback to its owner's executor when the delay expires.
 */
package com.jallelor.sdk.core.codec

import java.util.TimerTask

internal class TimeoutTask(
    private val owner: TimeoutScheduler,
    private val callback: () -> Unit
) : TimerTask() {
    override fun run() {
        owner.executor.execute(InvokeRunnable(callback))
    }
}
