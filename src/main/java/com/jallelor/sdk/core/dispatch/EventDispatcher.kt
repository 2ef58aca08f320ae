/*
 * Sends capability events to the handlers: onEvent forwards them only to handlers that are
 * SessionStateTracker, and convert builds a Config from the handlers that accept the capability.
 * Both methods first copy the matching handlers into a new list, then act on that copy in the
 * original order.
 */
package com.jallelor.sdk.core.dispatch

import config.Config
import com.jallelor.sdk.core.callback.BaseCheck
import com.jallelor.sdk.core.callback.SessionStateTracker
import com.jallelor.sdk.core.action.Capability
import com.jallelor.sdk.core.events.EventListener

class EventDispatcher(private val handlers: List<BaseCheck>) : EventListener<Config> {
    override fun onEvent(capability: Capability) {
        // The handlers are scanned fully before any tracker's onEvent runs.
        val list = ArrayList<SessionStateTracker>()
        val iterator = handlers.iterator()
        while (iterator.hasNext()) {
            val obj = iterator.next()
            if (obj is SessionStateTracker) {
                list.add(obj)
            }
        }
        for (sessionStateTracker in list) {
            sessionStateTracker.onEvent(capability)
        }
    }

    // Lets every handler that accepts the capability write into a fresh Config.
    override fun convert(capability: Capability): Config {
        val collector = Config()
        val iterator = handlers.iterator()
        val list = ArrayList<BaseCheck>()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // Every handler is checked with isCritical before any onValue call. If none accept the
            // capability, an empty Config is returned.
            if (next.isCritical(capability)) {
                list.add(next)
            }
        }
        val iterator2 = list.iterator()
        while (iterator2.hasNext()) {
            iterator2.next().onValue(collector)
        }
        return collector
    }
}
