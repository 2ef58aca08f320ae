/*
 * Forwards each accepted result to a listener assigned later. accept throws IllegalStateException
 * while listener is still null.
 */
package app.listener

import app.callbacks.ResultConsumer

class ListenerProxy : ResultConsumer {
	var listener: ResultConsumer? = null

	override fun accept(result: Any?) {
		checkNotNull(listener) { "Listener is not set." }.accept(result)
	}
}
