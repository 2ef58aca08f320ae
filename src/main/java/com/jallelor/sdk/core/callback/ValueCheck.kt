package com.jallelor.sdk.core.callback

import config.Config
import com.jallelor.sdk.core.checkpoint.TimedFlag
import com.jallelor.sdk.core.action.Capability

/**
 * target is a public mutable field, so whichever flag it holds when an event arrives is reported.
 */
internal class ValueCheck(label: String, @JvmField var target: TimedFlag, types: Set<Capability> = Capability.values().toSet()): BaseCheck(label, types) {
    override fun onValue(other: Config) {
        reportValue(other)
    }

    // The value is only reported while the target flag is set.
    private fun reportValue(callback: Config) {
        if (!target.isStarted) return
        // Here the value comes before the label.
        callback.putLong(target.startTime, label)
    }
}
