/*
 * Writes the ToggleFlag's isFlag value as a boolean under the label whenever a Config is
 * delivered.
 */
package com.jallelor.sdk.core.callback

import config.Config
import com.jallelor.sdk.core.checkpoint.ToggleFlag
import com.jallelor.sdk.core.action.Capability

internal class FlagCheck(
    label: String,
    private val holder: ToggleFlag,
    types: Set<Capability> = Capability.values().toSet()
): BaseCheck(label, types) {
    override fun onValue(other: Config) {
        reportFlag(other)
    }

    /**
     * Reads the flag at call time, not at construction.
     */
    private fun reportFlag(callback: Config) =
        callback.putBoolean(label, holder.isFlag)
}
