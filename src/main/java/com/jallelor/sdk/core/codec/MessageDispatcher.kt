/*
 * Routes each Content message to the handler stored for its runtime class. The map is supplied by
 * the caller, who can still change it, and Sentinel messages always throw.
 */
package com.jallelor.sdk.core.codec

import com.jallelor.sdk.core.events2.Content
import kotlin.reflect.KClass

internal class MessageDispatcher(
    private val handlers: HashMap<KClass<out Content>, (Content) -> Unit>
) : EventBus {
    override fun getListeners(): HashMap<KClass<out Content>, (Content) -> Unit> = handlers

    override fun dispatch(data: Content) {
        val listeners = getListeners()
        // A registered type with a null handler is silently ignored; unregistered types are rejected.
        if (data !is Content.Sentinel && listeners.containsKey(data::class)) {
            val dataHandler: ((Content) -> Unit)? = listeners[data::class]
            dataHandler?.invoke(data)
            return
        }
        throw Exception("Received unknown message")
    }

}
