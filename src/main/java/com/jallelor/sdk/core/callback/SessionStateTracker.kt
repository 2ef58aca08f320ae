/*
 * Maps capability events onto timer start and stop, and writes the timer's elapsed time into each
 * Config passed to onValue while the timer runs, so a connection event must come first.
 */
package com.jallelor.sdk.core.callback

import config.Config
import com.jallelor.sdk.core.action.Capability
import com.jallelor.sdk.core.checkpoint.ElapsedTimer

internal open class SessionStateTracker(
    callbackId: String,
    private val sessionInfo: ElapsedTimer,
    private val connectionState: Capability = Capability.Connected,
    private val streamState: Capability = Capability.Streamed,
    supportedStates: Set<Capability> = Capability.values().toSet(),
) : BaseCheck(callbackId, supportedStates) {
    fun onEvent(event: Capability) {
        // Events are ignored while the timer is already running
        if (sessionInfo.isRunning) return
        // Events are matched by equality against the capabilities given to the constructor, and
        // any other capability is ignored.
        when (event) {
            connectionState -> handleConnected()
            streamState -> handleStreaming()
            else -> Unit
        }
    }

    final override fun onValue(data: Config?) {
        dispatchCallback(data as Config)
    }

    private fun handleConnected() = sessionInfo.start()

    private fun handleStreaming() = sessionInfo.stop()

    private fun dispatchCallback(config: Config) {
        // An idle timer writes nothing, so the Config is left unchanged.
        if (sessionInfo.isRunning) {
            config.recordDuration(sessionInfo.elapsed, label)
        }
    }
}
