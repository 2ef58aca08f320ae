package analytics

/**
 * Session values that the tracker sets once and that every serialized event carries.
 */
object TrackerSession {
    @JvmField var platform: String? = null
    @JvmField var clientId: String? = null
    @JvmField var personId: String? = null
    @JvmField var sessionId: String? = null
}
