package app.lifecycle

/** Something that keeps listeners and calls them while it lives. */
interface ListenerHost {
    /** Adds [listener] to the ones this host calls. */
    fun addListener(listener: Any)
}
