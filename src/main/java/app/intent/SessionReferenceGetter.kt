package app.intent

import logging.Logger

// Returns the logger still held by Logger.instance, if any.
object SessionReferenceGetter : Function0<Logger?> {
    override fun invoke(): Logger? {
        // Null both when no reference is set and when get() returns null.
        return Logger.instance?.get()
    }
}
