/*
 * Converts a Capability into a value of T and receives events carrying one.
 */
package com.jallelor.sdk.core.events

import com.jallelor.sdk.core.action.Capability

interface EventListener<T> {
    fun convert(capability: Capability): T

    fun onEvent(capability: Capability)
}
