package com.jallelor.sdk.core.callback

import report.Config
import com.jallelor.sdk.core.action.Capability

internal abstract class BaseCheck(val label: String,
                                  private val types: Set<Capability> = Capability.values().toSet()):
    ValueCallback2<Config> {

    /**
     * True for every capability unless the constructor was given a narrower set.
     */
    fun supports(type: Capability) = types.contains(type)
}
