package com.jallelor.sdk.core.util.events

/** Receives the values it subscribed to, one call each (the capture screen's prompt messages). */
fun interface Subscriber<T> {
    fun call(value: T)
}
