/*
 * Base for callbacks that write one labeled value into a Config.
 */
package com.jallelor.sdk.core.callback

import config.Config
import com.jallelor.sdk.core.action.Capability

abstract class BaseCheck(val label: String,
                                  private val types: Set<Capability> = Capability.values().toSet()):
    ValueCallback2<Config> {

    /**
     * By default every Capability value counts as critical.
     */
    fun isCritical(type: Capability) = types.contains(type)
}
