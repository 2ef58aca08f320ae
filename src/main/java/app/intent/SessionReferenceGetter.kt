package app.intent

import logging.Logger2

// Returns the logger still held by Logger2.instance, if any.
object SessionReferenceGetter : Function0<Logger2?> {
    override fun invoke(): Logger2? {
        // Null both when no reference is set and when get() returns null.
        return Logger2.instance?.get()
    }
}
