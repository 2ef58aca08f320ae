package app.intent

import app.logging.Logger2

// Returns the logger still held by Logger2.reference, if any.
object SessionReferenceGetter : Function0<Logger2?> {
    override fun invoke(): Logger2? {
        // Null both when no reference is set and when get() returns null.
        return Logger2.reference?.get()
    }
}
