package com.jallelor.sdk.core.callback

import com.jallelor.sdk.core.checkpoint.ValueHolder
import com.jallelor.sdk.core.action.Capability

/**
 * Abstract base class for a check backed by a value source
 */
abstract class Sensor2<T>(
    name: String,
    val source: ValueHolder<T>,
    capabilities: Set<Capability> = Capability.values().toSet()
) : BaseCheck(name, capabilities)
